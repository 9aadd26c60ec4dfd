/*
 * Gson-mapped list of news tabs, read from the "tabs" key and empty by default.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName

data class NewsModuleOptions(
    @SerializedName("tabs")
    val tabs: List<NewsTab> = listOf()
)
