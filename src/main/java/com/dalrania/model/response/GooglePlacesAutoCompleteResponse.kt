/*
 * Adds a predictions list, read from the predictions key, to GooglePlacesResponse; status and
 * errorMessage are plain constructor parameters passed straight to the parent.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.google.AutocompletePrediction
import com.dalrania.model.entities.google.Status

class GooglePlacesAutoCompleteResponse(@SerializedName("predictions")
                                       val predictions: List<AutocompletePrediction>? = null,
                                       status: Status? = null,
                                       errorMessage: String? = null)
    : GooglePlacesResponse(status, errorMessage)
