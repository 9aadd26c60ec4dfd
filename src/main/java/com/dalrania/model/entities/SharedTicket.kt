/*
 * Links one file id to a set of page numbers, as Gson fields.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SharedTicket(
    @SerializedName("fileId") val fileId: Long,
    @SerializedName("pages") val pages: Set<Int>) : Serializable
