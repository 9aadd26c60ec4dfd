/*
 * Runs the search callback on every editor action, ignoring the action id and key event.
 */
package com.dalrania.android.views.custom

import android.view.KeyEvent
import android.widget.TextView

internal class SearchEditorActionListener(private val onSearch: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        onSearch()
        // True marks the action as handled.
        return true
    }
}
