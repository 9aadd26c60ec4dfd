package com.dalrania.android.screen.pastorders

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrania.android.R
import javax.inject.Inject
import unnamed.WebViewCallbacks

/**
 * The past orders (and help) page's state: it starts loading its start URL; each link the page follows is handed
 * back to the screen to route; a finished page is loaded; a failed main page is an error.
 */
class PastOrdersViewModel @Inject constructor() : ViewModel(), WebViewCallbacks {

    private val state = MutableLiveData<ViewState>()
    private var startUrl: String? = null

    fun setStartUrl(url: String) {
        startUrl = url
    }

    fun start() {
        startUrl?.let { state.value = ViewState.Loading(it) }
    }

    fun viewState(): LiveData<ViewState> = state

    override fun shouldOverrideUrl(view: WebView?, inputUrl: String): Boolean {
        state.value = ViewState.Redirect(inputUrl)
        return true
    }

    override fun onPageLoadStarted() {}

    override fun onPageLoadFinished() {
        if (state.value !is ViewState.Error) state.value = ViewState.Loaded
    }

    override fun onLoadError(error: String) {
        state.value = ViewState.Error(R.string.app_alert_server_error_message)
    }

    override fun onReload() = start()

    override fun onNavigateBack() {}
}
