/*
 * One serializable flag, read from "allow_sharing", that says whether sharing is allowed.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SharingOptions(
        @SerializedName("allow_sharing")
        val allowSharing: Boolean
): Serializable
