/*
 * Serializable event details, every field defaulted; the map names and both AIP flags stay mutable
 * after construction.
 */
package com.dalrania.model.entities

import java.io.Serializable

data class EventMetadata(
        val webUrl: String? = null,
        var showAipOn: Boolean = false,
        val daysToEvent: Int = 0,
        val faceValue: Boolean = false,
        var staticMapUrl: String? = null,
        var svgFileName: String? = null,
        var defaultAipOn: Boolean = false) : Serializable
