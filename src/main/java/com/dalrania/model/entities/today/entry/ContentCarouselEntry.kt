package com.dalrania.model.entities.today.entry

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.CarouselEntryAnalyticsData
import com.dalrania.model.entities.today.CarouselEntryFavoriteAction
import com.dalrania.model.entities.today.CarouselEntryTapAction
import com.dalrania.model.entities.today.ContentCarouselEntryData

/**
 * Entity class that represents a carousel cell view model with information specific to the content.
 */
data class ContentCarouselEntry @JvmOverloads constructor(var data: ContentCarouselEntryData,
                                @SerializedName("tapAction") var tapAction: CarouselEntryTapAction? = null,
                                @SerializedName("favoriteAction") var favoriteAction: CarouselEntryFavoriteAction? = null,
                                @SerializedName("analytics") var analytics: CarouselEntryAnalyticsData? = null)
    : CarouselEntry()
