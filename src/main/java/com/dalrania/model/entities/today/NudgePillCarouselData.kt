package com.dalrania.model.entities.today

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped text shown on a nudge pill in the carousel.
 */
data class NudgePillCarouselData(@SerializedName("text") val text: String)
