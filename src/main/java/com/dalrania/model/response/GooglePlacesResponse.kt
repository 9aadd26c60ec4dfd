/*
 * Open serializable base that holds a Status and an error message, which Gson reads from the
 * status and error_message keys.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.google.Status

import java.io.Serializable

open class GooglePlacesResponse(@SerializedName("status") val status: Status? = null,
                                @SerializedName("error_message") val errorMessage: String? = null) : Serializable
