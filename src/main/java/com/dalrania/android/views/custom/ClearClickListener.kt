/*
 * Wraps a clear callback as a click listener; the clicked view is not used.
 */
package com.dalrania.android.views.custom

import android.view.View

internal class ClearClickListener(private val onClear: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClear()
    }
}
