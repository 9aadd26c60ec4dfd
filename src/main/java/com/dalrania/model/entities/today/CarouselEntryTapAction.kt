/*
 * Gson-mapped tap target for a carousel entry, holding an optional deep link.
 */
package com.dalrania.model.entities.today

import com.google.gson.annotations.SerializedName

data class CarouselEntryTapAction(@SerializedName("deepLink") val deepLink: String?)
