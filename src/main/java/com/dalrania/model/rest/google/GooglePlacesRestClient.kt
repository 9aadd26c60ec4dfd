/*
 * Wraps the Places endpoints behind typed methods. The constructor builds a Retrofit instance on
 * the given OkHttp client, using Gson conversion and an Rx2ErrorHandlingCallAdapterFactory call
 * adapter. Each method turns its UUID and LatLng arguments into the strings the API interface
 * expects, and both send the session UUID in its string form.
 */
package com.dalrania.model.rest.google

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalrania.model.response.GooglePlacesAutoCompleteResponse
import com.dalrania.model.response.PlaceDetailsResponse
import com.dalrania.model.rest.adapter.Rx2ErrorHandlingCallAdapterFactory

import io.reactivex.Observable

import java.util.UUID

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GooglePlacesRestClient(httpClient: OkHttpClient, baseUrl: String = Companion.baseUrl) {

    private val googlePlacesAPI: GooglePlacesAPI

    init {
        // The date pattern only affects Date fields in the response models.
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

        googlePlacesAPI = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(Rx2ErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(GooglePlacesAPI::class.java)
    }

    fun getAddressAutocomplete(googleSessionId: UUID, query: String, latLon: LatLng): Observable<GooglePlacesAutoCompleteResponse> =
            googlePlacesAPI.getAddressAutocompleteResults(googleSessionId.toString(), query, latLon.latitude.toString() + "," + latLon.longitude, "address")

    fun getPlaceDetails(googleSessionId: UUID, placeId: String): Observable<PlaceDetailsResponse> =
            googlePlacesAPI.getPlaceDetails(googleSessionId.toString(), placeId, "address_component")

    companion object {
        private const val baseUrl = "https://maps.googleapis.com/maps/api/place/"
    }
}
