/*
 * Declares the Retrofit endpoints for address autocomplete and place details. The paths are
 * relative to the client's base URL, and each argument is sent as a query parameter, including the
 * caller's session token under "sessiontoken".
 */
package com.dalrania.model.rest.google

import com.dalrania.model.response.GooglePlacesAutoCompleteResponse
import com.dalrania.model.response.PlaceDetailsResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface GooglePlacesAPI {

    /**
     * The caller supplies location already formatted as "lat,lng" and types as a filter string,
     * and each call returns a single-response Observable.
     */
    @GET("autocomplete/json")
    fun getAddressAutocompleteResults(@Query("sessiontoken") googleSessionId: String,
                                      @Query("input") input: String,
                                      @Query("location") location: String,
                                      @Query("types") types: String): Observable<GooglePlacesAutoCompleteResponse>


    @GET("details/json")
    fun getPlaceDetails(@Query("sessiontoken") googleSessionId: String,
                        @Query("placeid") placeId: String,
                        @Query("fields") fields: String): Observable<PlaceDetailsResponse>
}
