package com.dalrania.android.screen.pastorders

import androidx.annotation.StringRes

/** What the past orders screen shows: a page loading, a link to follow, the page loaded, or an error. */
sealed class ViewState {

    class Loading(val url: String) : ViewState()

    class Redirect(val url: String) : ViewState()

    object Loaded : ViewState()

    /** [url], when there is one, is opened before the error is shown. */
    class Error(@StringRes val messageRes: Int, val url: String? = null) : ViewState()
}
