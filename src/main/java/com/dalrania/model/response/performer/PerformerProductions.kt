/*
 * Gson-mapped productions response that pairs separate filtered and unfiltered result lists with
 * their counts and display labels. It also carries an optional ExcludedProductions block read from
 * the "excluded" key.
 */
package com.dalrania.model.response.performer

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.performer.PerformerProduction

/**
 * Every parameter has a default, so a no-arg constructor exists, and absent keys leave the empty
 * lists and zeros in place.
 */
data class PerformerProductions(
        @SerializedName("count") var count: Int = 0,
        @SerializedName("filteredCount") var filteredCount: Int = 0,
        @SerializedName("unfilteredCount") var unfilteredCount: Int = 0,
        @SerializedName("filteredLabel") var filteredLabel: String? = null,
        @SerializedName("emptyStateLabel") var emptyStateLabel: String? = null,
        @SerializedName("regionText") var regionText: String? = null,
        @SerializedName("unfilteredLabel") var unfilteredLabel: String? = null,
        @SerializedName("filteredResults") var filteredResults: List<PerformerProduction> = listOf(),
        @SerializedName("unfilteredResults") var unfilteredResults: List<PerformerProduction> = listOf(),
        @SerializedName("excluded") var excludedResults: ExcludedProductions? = null)
