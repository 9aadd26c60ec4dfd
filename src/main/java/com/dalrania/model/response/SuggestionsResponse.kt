/*
 * Holds search suggestions as nullable event, venue and performer arrays, read by Gson from the
 * eventResults, venueResults and performerResults keys.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.Event
import com.dalrania.model.entities.PerformerSearchSuggestion
import com.dalrania.model.entities.Venue

class SuggestionsResponse {
    @SerializedName("eventResults")
    var events: Array<Event>? = null
    @SerializedName("venueResults")
    var venues: Array<Venue>? = null
    @SerializedName("performerResults")
    var performers: Array<PerformerSearchSuggestion>? = null
}
