/*
 * Retrofit service that reads delivery methods, either all of them or one by numeric id, parsed
 * straight into DynamicDelivery entities.
 */
package com.dalrania.model.rest.v2

import com.dalrania.android.dao.room.entities.DynamicDelivery

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface VividWebDeliveryAPI {

    @GET("delivery-methods")
    fun getDeliveryMethods(): Observable<List<DynamicDelivery>>

    @GET("delivery-methods/{deliveryMethodId}")
    fun getDeliveryMethod(@Path("deliveryMethodId") deliveryMethodId: Long): Observable<DynamicDelivery>
}
