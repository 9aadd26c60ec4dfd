/*
 * Gives a new random (version 4) UUID on each call.
 */
package com.selviren.mobile.sdk.core.util

internal object RandomUtil {

    fun UUID(): java.util.UUID = java.util.UUID.randomUUID()
}
