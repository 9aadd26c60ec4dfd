/*
 * Turns a shared file's name and Data URI into an analytics payload of type shareFile; create
 * copies the mime type and Base64 flag from the parsed DataUri, while the raw URI text is kept for
 * the map.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import com.selviren.mobile.sdk.core.util.DataUri
import com.selviren.mobile.sdk.core.util.toAnalyticsValue

internal data class ShareFilePayload(
    val fileName: String?,
    val mimeType: String?,
    val isBase64: Boolean?,
    val dataUri: String?
) : AnalyticsPayload {

    override val payloadType: String = "shareFile"

    /**
     * A null isBase64 stays null rather than "false", and dataUri is cut to its first 200
     * characters.
     */
    override fun toAnalyticsMap() = mutableMapOf(
        "fileName" to fileName,
        "mimeType" to mimeType,
        "isBase64" to isBase64?.toString(),
        "dataUri" to toAnalyticsValue(dataUri)
    )

    companion object {
        fun create(fileName: String?, dataUri: DataUri?, dataUriRawValue: String?) = ShareFilePayload(
            fileName = fileName,
            mimeType = dataUri?.mimeType,
            isBase64 = dataUri?.isBase64,
            dataUri = dataUriRawValue
        )
    }
}
