/*
 * Records the class name of the Activity behind a Context as the "signInSdk" payload, found by
 * unwrapping ContextWrapper layers.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class SignInSdkPayload(
    val windowClassName: String?
) : AnalyticsPayload {

    override val payloadName: String = "signInSdk"

    override val params: Map<String, String?>
        get() = mutableMapOf("windowClassName" to windowClassName)

    companion object {
        fun fromContext(
            context: Context?
        ): SignInSdkPayload {
            var activity: Activity? = null
            var current = context
            // The loop follows base contexts until it finds an Activity. It ends with activity
            // still null for a null context, a context that is not a wrapper, or a wrapper whose
            // base is itself.
            while (current is ContextWrapper) {
                if (current is Activity) {
                    activity = current
                    break
                }
                // Stop when the wrapper does not unwrap to a different context
                if (current == current.baseContext) {
                    break
                }
                current = current.baseContext
            }
            // This is the runtime class's fully qualified name, so an Activity subclass reports
            // its own name. It is null when no Activity was reached.
            val windowClassName = activity?.javaClass?.name

            return SignInSdkPayload(windowClassName)
        }
    }
}
