/*
 * Immutable key/value string pair that can be serialized and compared as a data class.
 */
package com.dalrania.model.entities

import java.io.Serializable

data class DownloadParam(
        val key: String,
        val value: String) : Serializable
