/*
 * One news tab as a title and path pair, both nullable and null by default.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName

data class NewsTab(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("path")
    val path: String? = null
)
