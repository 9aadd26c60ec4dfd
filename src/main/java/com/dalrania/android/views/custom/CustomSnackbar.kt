package com.dalrania.android.views.custom

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The app's snackbar: a material [Snackbar] for [view] showing [text] for [duration]. */
object CustomSnackbar {

    fun make(view: View, text: String, duration: Int): Snackbar = Snackbar.make(view, text, duration)
}
