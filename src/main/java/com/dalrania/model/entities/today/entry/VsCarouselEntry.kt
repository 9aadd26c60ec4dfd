package com.dalrania.model.entities.today.entry

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.CarouselEntryAnalyticsData
import com.dalrania.model.entities.today.CarouselEntryData
import com.dalrania.model.entities.today.CarouselEntryFavoriteAction
import com.dalrania.model.entities.today.CarouselEntryTapAction

/**
 * Entity class that represents a carousel cell view model with information specific to the carousel entry.
 */
data class VsCarouselEntry @JvmOverloads constructor(var data: CarouselEntryData,
                           @SerializedName("tapAction") var tapAction: CarouselEntryTapAction? = null,
                           @SerializedName("favoriteAction") var favoriteAction: CarouselEntryFavoriteAction? = null,
                           @SerializedName("analytics") var analytics: CarouselEntryAnalyticsData? = null)
    : CarouselEntry()
