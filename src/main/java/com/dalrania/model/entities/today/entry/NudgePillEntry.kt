package com.dalrania.model.entities.today.entry

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.CarouselEntryFavoriteAction

/**
 * Entity class that represents a carousel cell view model for nudge pills.
 */
data class NudgePillEntry(@SerializedName("text") val text: String,
                          @SerializedName("nudgePillData") val nudgePillData: String,
                          @SerializedName("favoriteAction") val favoriteAction: CarouselEntryFavoriteAction?)
    : CarouselEntry()
