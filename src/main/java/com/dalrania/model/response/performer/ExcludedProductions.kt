/*
 * Holds counts and a label for excluded productions, mapped by Gson from JSON; missing keys keep
 * the zero or null defaults.
 */
package com.dalrania.model.response.performer

import com.google.gson.annotations.SerializedName

class ExcludedProductions(
        @SerializedName("count") var count: Int = 0,
        @SerializedName("filteredCount") var filteredCount: Int = 0,
        @SerializedName("unfilteredCount") var unfilteredCount: Int =0,
        @SerializedName("exclusionLabel") var exclusionLabel: String? = null)
