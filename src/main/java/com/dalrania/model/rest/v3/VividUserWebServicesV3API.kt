/*
 * Retrofit interface with one GET call that emits loyalty account information as an RxJava Single.
 */
package com.dalrania.model.rest.v3

import com.dalrania.model.entities.loyalty.v2.LoyaltyInformation

import io.reactivex.Single

import retrofit2.http.GET

interface VividUserWebServicesV3API {
    @GET("app/loyalty/account")
    fun getLoyaltyProgramInformation(): Single<LoyaltyInformation>
}
