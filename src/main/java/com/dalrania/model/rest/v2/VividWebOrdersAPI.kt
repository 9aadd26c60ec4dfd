/*
 * Retrofit service with a single call that reads an order's electronic ticket by numeric order id
 * as a Single.
 */
package com.dalrania.model.rest.v2

import com.dalrania.model.response.ElectronicTicketResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface VividWebOrdersAPI {

    @GET("orders/{orderId}/electronic-ticket")
    fun getElectronicTicket(@Path("orderId") orderId: Long): Single<ElectronicTicketResponse>
}
