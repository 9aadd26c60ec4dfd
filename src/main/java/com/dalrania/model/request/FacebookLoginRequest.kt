package com.dalrania.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Facebook login request object
 * @param[accessToken] Facebook access token
 * @param[idToken] id token
 */
class FacebookLoginRequest(
    @field:SerializedName("access_token")
    val accessToken: String,
    @field:SerializedName("id_token")
    val idToken: String
) : Serializable
