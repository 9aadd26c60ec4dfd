/*
 * Declares the Retrofit endpoints for the Spotify Web API, each returning an RxJava Observable
 * that emits the parsed response.
 */
package com.dalrania.model.rest.spotify

import com.dalrania.model.entities.spotify.Artist
import com.dalrania.model.entities.spotify.Artists
import com.dalrania.model.entities.spotify.Pager
import com.dalrania.model.entities.spotify.PlaylistSimple
import com.dalrania.model.entities.spotify.PlaylistTrack
import com.dalrania.model.entities.spotify.UserPrivate
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface SpotifyAPI {

    /**
     * Paths that start with a slash resolve from the host root, so /v1 here replaces the base
     * URL's path rather than being appended to it. The artist ids go as one string in the ids
     * query value.
     */
    @GET("/v1/artists")
    fun getArtists(@Query ("ids") artistIds: String): Observable<Artists>

    @GET("/v1/me")
    fun getMe(): Observable<UserPrivate>

    @GET("/v1/me/playlists")
    fun getMyPlaylists(): Observable<Pager<PlaylistSimple>>

    @GET("/v1/users/{user_id}/playlists/{playlist_id}/tracks")
    fun getPlaylistTracks(@Path("user_id") userId: String, @Path("playlist_id") playlistId: String): Observable<Pager<PlaylistTrack>>

    /**
     * Retrofit uses this complete URL in place of the base URL.
     */
    @GET
    fun getPlaylistTracks(@Url url: String): Observable<Pager<PlaylistTrack>>

    @GET("/v1/me/top/artists")
    fun getTopArtists(@Query("offset") offset: Int, @Query("limit") limit: Int): Observable<Pager<Artist>>
}
