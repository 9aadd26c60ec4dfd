package com.dalrania.model.entities.today

import com.google.gson.annotations.SerializedName

/**
 * This entity represents badge for a carousel entry
 *
 * @property title Title for badge
 * @property color - Color for badge
 */
class CarouselEntryBadge(
    @SerializedName(value = "title")
    val title: String,
    @SerializedName(value = "color")
    val color: String)
