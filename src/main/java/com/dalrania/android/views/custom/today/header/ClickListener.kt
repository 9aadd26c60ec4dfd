/*
 * Adapts a no-argument Kotlin lambda to View.OnClickListener, ignoring the clicked view.
 */
package com.dalrania.android.views.custom.today.header

import android.view.View

internal class ClickListener(private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        onClick.invoke()
    }
}
