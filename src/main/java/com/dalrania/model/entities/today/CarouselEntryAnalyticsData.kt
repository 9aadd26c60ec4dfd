package com.dalrania.model.entities.today

import com.google.gson.annotations.SerializedName

/**
 * Represent analytics data of a carousel entry
 *
 * @property label Analytics carousel entry type
 * @property value Value for the entry
 */
data class CarouselEntryAnalyticsData(
    @SerializedName(value = "label")
    val label: CarouselEntryAnalyticsType,
    @SerializedName(value = "value")
    val value: Long)
