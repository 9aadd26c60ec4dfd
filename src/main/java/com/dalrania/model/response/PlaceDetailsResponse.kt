/*
 * Place details reply: one optional result, with its status and status message handed up to
 * GooglePlacesResponse.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.google.PlaceResult
import com.dalrania.model.entities.google.Status

class PlaceDetailsResponse(
    @SerializedName("result") val result: PlaceResult? = null,
    status: Status? = null,
    statusMessage: String? = null
): GooglePlacesResponse(status, statusMessage)
