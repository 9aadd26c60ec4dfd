/*
 * Holds a performer response decoded by Gson, whose keys "performer", "events" and "overfilter"
 * map onto differently named properties.
 */
package com.dalrania.model.response.performer

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves it null.
 */
data class PerformerResponse(

    @SerializedName("performer")
    var performerForProduction: PerformerForProduction? = null,

    @SerializedName("events")
    var productions: PerformerProductions? = null,

    @SerializedName("overfilter")
    var filteredStates: FilteredStates? = null
)
