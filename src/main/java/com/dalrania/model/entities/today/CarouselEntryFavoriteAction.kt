/*
 * Gson-mapped favorite state for one performer, with isFavorite defaulting to false when omitted.
 */
package com.dalrania.model.entities.today

import com.google.gson.annotations.SerializedName

class CarouselEntryFavoriteAction(@SerializedName("isFavorite") val isFavorite: Boolean = false,
                                  @SerializedName("performerId") val performerId: Long)
