/*
 * Holds one ticket file: its numeric id, the file string and the page numbers read from the JSON
 * key "sharedPages".
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TicketFile(
    @SerializedName("fileId") val fileId: Long = 0,
    @SerializedName("file") val file: String? = null,
    @SerializedName("sharedPages") var sharePages: List<Int>? = null) : Serializable
