package com.dalrania.model.entities.google

import com.google.gson.annotations.SerializedName

/**
 * The "status" values of Places API responses, under their exact JSON strings.
 */
enum class Status {
    @SerializedName("OK") OK,
    @SerializedName("ZERO_RESULTS") ZERO_RESULTS,
    @SerializedName("NOT_FOUND") NOT_FOUND,
    @SerializedName("INVALID_REQUEST") INVALID_REQUEST,
    @SerializedName("OVER_QUERY_LIMIT") OVER_QUERY_LIMIT,
    @SerializedName("REQUEST_DENIED") REQUEST_DENIED,
    @SerializedName("UNKNOWN_ERROR") UNKNOWN_ERROR
}
