package com.dalrania.model.entities.today.entry

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.CarouselEntryAnalyticsData
import com.dalrania.model.entities.today.CarouselEntryFavoriteAction
import com.dalrania.model.entities.today.NudgePillCarouselData

/**
 * Entity class that represents a carousel cell view model for nudge pills.
 */
data class NudgePillCarouselEntry @JvmOverloads constructor(var data: NudgePillCarouselData,
                                  @SerializedName("favoriteAction") var favoriteAction: CarouselEntryFavoriteAction? = null,
                                  @SerializedName("analytics") var analytics: CarouselEntryAnalyticsData? = null)
    : CarouselEntry()
