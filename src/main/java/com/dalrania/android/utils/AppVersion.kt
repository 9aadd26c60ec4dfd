/*
 * Holds fixed version strings and splits versionName into integer major and minor parts.
 */
package com.dalrania.android.utils

class AppVersion {

    val version: String = "208.0.17432"
    val versionName: String = "208.0"
    val versionNameFull: String = "208.0.17432"
    val versionMajor: Int
    val versionMinor: Int

    init {
        val versionParts = versionName.split(".")
                .toTypedArray()
        // "208.0" splits into ["208", "0"], giving major 208 and minor 0.
        versionMajor = versionParts[0].toInt()
        versionMinor = versionParts[1].toInt()
    }
}
