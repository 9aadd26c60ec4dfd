/*
 * Forwards each text change to a callback with the whole current text; the before and after hooks
 * do nothing.
 */
package com.dalrania.android.views.custom

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val onChange: (CharSequence?) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onChange(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
