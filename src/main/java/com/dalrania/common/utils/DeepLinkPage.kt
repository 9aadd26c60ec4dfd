/*
 * Gson-mapped, Serializable holder for one nullable string read from the JSON key deepLink.
 */
package com.dalrania.common.utils

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeepLinkPage(
        @SerializedName("deepLink")
        var deepLink: String? = null
): Serializable
