/*
 * Lists the Spotify calls as Observables; SpotifyRestClient implements each one by forwarding it
 * to its Retrofit proxy.
 */
package com.dalrania.model.rest.spotify

import com.dalrania.model.entities.spotify.Artist
import com.dalrania.model.entities.spotify.Artists
import com.dalrania.model.entities.spotify.Pager
import com.dalrania.model.entities.spotify.PlaylistSimple
import com.dalrania.model.entities.spotify.PlaylistTrack
import com.dalrania.model.entities.spotify.UserPrivate
import io.reactivex.Observable

interface SpotifyService {
    fun getMe(): Observable<UserPrivate>

    fun getMyPlaylists(): Observable<Pager<PlaylistSimple>>

    fun getPlaylistTracks(userId: String, playlistId: String): Observable<Pager<PlaylistTrack>>

    /**
     * Fetches a page of tracks from a complete URL instead of from user and playlist ids.
     */
    fun getPlaylistTracks(url: String): Observable<Pager<PlaylistTrack>>

    fun getTopArtists(page: Int, pageSize: Int): Observable<Pager<Artist>>

    fun getArtists(artistIds: String): Observable<Artists>
}
