/*
 * Gson-mapped filter state with two string lists, one for filters on and one for filters off, plus
 * a count, message and button label.
 */
package com.dalrania.model.response.performer

import com.google.gson.annotations.SerializedName

data class FilteredStates(
        @SerializedName("filtersOn") var filtersOn: List<String>? = listOf(),
        @SerializedName("filtersOff") var filtersOff: List<String>? = listOf(),
        @SerializedName("count") var count: Int = 0,
        @SerializedName("message") var message: String? = null,
        @SerializedName("buttonLabel") var buttonLabel: String? = null
)
