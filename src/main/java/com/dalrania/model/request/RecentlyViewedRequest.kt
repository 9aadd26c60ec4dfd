/*
 * Wraps a non-null list of viewed entities, which Gson writes under the "entities" key.
 */
package com.dalrania.model.request

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.ViewedEntity

import java.io.Serializable

data class RecentlyViewedRequest(
        @SerializedName("entities")
        val entities: List<ViewedEntity>) : Serializable
