/*
 * Snapshots a view for analytics in the "view" category: fromView reads its attach state, instance
 * ID and hosting activity class, and asMap turns them into strings, with attached becoming "true"
 * or "false".
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.general

import android.view.View
import androidx.core.view.ViewCompat
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.util.instanceIdOf
import com.selviren.mobile.sdk.core.util.platform.findActivity

internal data class ViewPayload(
    val attached: Boolean,
    val instanceId: String,
    val windowClassName: String?
) : AnalyticsPayload {

    override val category: String = "view"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "attached" to attached.toString(),
            "instanceId" to instanceId,
            "windowClassName" to windowClassName
        )
    }

    companion object {
        fun fromView(view: View): ViewPayload {
            val isAttached = ViewCompat.isAttachedToWindow(view)
            val instanceId = view.instanceIdOf()
            // Null when findActivity returns no activity for the view, and windowClassName then
            // appears in the map as a null value.
            val windowClassName = view.findActivity()?.javaClass?.name
            return ViewPayload(
                isAttached,
                instanceId,
                windowClassName
            )
        }
    }
}
