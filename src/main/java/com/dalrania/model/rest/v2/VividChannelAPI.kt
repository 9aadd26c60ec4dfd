package com.dalrania.model.rest.v2

import com.dalrania.model.entities.session.channel.VividChannel
import com.dalrania.model.request.VividSessionProcessRequest

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports a new app session together with the marketing channels it came through.
 */
interface VividChannelAPI {

    @POST("channels/session")
    fun processSession(@Body request: VividSessionProcessRequest): Observable<List<VividChannel>>
}
