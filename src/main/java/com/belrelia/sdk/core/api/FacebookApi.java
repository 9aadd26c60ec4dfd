/*
 * One Retrofit GET to the relative path me, sending the requested fields and the token as query
 * parameters.
 */
package com.belrelia.sdk.core.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacebookApi {

    @GET("me")
    Call<Object> getUserInfo(@Query("fields") String fields, @Query("access_token") String facebookToken);
}
