package com.dalrania.model.rest.v2

import com.dalrania.model.request.FacebookLoginRequest
import com.dalrania.model.response.CreateTokenResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Shares the user service base URL; a Facebook sign-in yields the same session as createToken.
 */
interface VividFacebookLoginAPI {

    @POST("sessions/facebook")
    fun login(@Body request: FacebookLoginRequest): Observable<CreateTokenResponse>
}
