/*
 * Builds one shared Spotify client. The companion creates the instance on the first initialize
 * call and returns it from getInstance afterwards. The instance wraps a Retrofit proxy of
 * SpotifyAPI that uses Gson parsing and an Rx2 error-handling call adapter, and each
 * SpotifyService method forwards straight to that proxy. setAccessToken only sets the
 * interceptor's field. It therefore affects requests only if the given OkHttpClient already has
 * that same interceptor installed.
 */
package com.dalrania.model.rest.spotify

import com.google.gson.GsonBuilder
import com.dalrania.model.entities.spotify.Artist
import com.dalrania.model.entities.spotify.Artists
import com.dalrania.model.entities.spotify.Pager
import com.dalrania.model.entities.spotify.PlaylistSimple
import com.dalrania.model.entities.spotify.PlaylistTrack
import com.dalrania.model.entities.spotify.UserPrivate
import com.dalrania.model.rest.adapter.Rx2ErrorHandlingCallAdapterFactory
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SpotifyRestClient(httpClient: OkHttpClient, private val spotifyInterceptor: SpotifyInterceptor) : SpotifyService {

    companion object {
        private lateinit var instance: SpotifyRestClient
        private const val baseUrl = "https://api.spotify.com/v1/"

        fun initialize(okHttpClient: OkHttpClient, spotifyInterceptor: SpotifyInterceptor) {
            // Later calls are ignored, even if they pass a different client or interceptor.
            if (!this::instance.isInitialized) {
                instance = SpotifyRestClient(okHttpClient, spotifyInterceptor)
            }
        }

        fun getInstance(): SpotifyRestClient {
            // Throws IllegalStateException if initialize has not run yet.
            check(this::instance.isInitialized) { "Please call initialize() before getInstance()" }
            return instance
        }
    }

    private val spotifyAPI: SpotifyAPI

    init {
        // Gson parses Date fields in responses with this pattern.
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create()

        spotifyAPI = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(Rx2ErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(SpotifyAPI::class.java)
    }

    override fun getArtists(artistIds: String): Observable<Artists> {
        return spotifyAPI
            .getArtists(artistIds)
    }

    override fun getMe(): Observable<UserPrivate> {
        return spotifyAPI
                .getMe()
    }

    override fun getMyPlaylists(): Observable<Pager<PlaylistSimple>> {
        return spotifyAPI
                .getMyPlaylists()
    }

    override fun getPlaylistTracks(userId: String, playlistId: String): Observable<Pager<PlaylistTrack>> {
        return spotifyAPI
            .getPlaylistTracks(userId, playlistId)
    }

    override fun getPlaylistTracks(url: String): Observable<Pager<PlaylistTrack>> {
        return spotifyAPI
            .getPlaylistTracks(url)
    }

    /**
     * page is sent unchanged as the offset query value, and pageSize as limit.
     */
    override fun getTopArtists(page: Int, pageSize: Int): Observable<Pager<Artist>> {
        return spotifyAPI
            .getTopArtists(page, pageSize)
    }

    /**
     * Passing null clears the token, so later requests go out without an Authorization header.
     */
    fun setAccessToken(accessToken: String?) {
        spotifyInterceptor.accessToken = accessToken
    }
}
