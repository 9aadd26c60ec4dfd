/*
 * Puts Facebook SDK login, share dialogs, deferred deep links and app event logging behind
 * FacebookApi. Login and both share dialogs register their callbacks on the shared
 * CallbackManager. Results therefore arrive only if the screen hosting the flow forwards its
 * activity results to that manager. Login is exposed as a Maybe through LoginCallback. If this
 * object observes a lifecycle, cleanUp unregisters the login callback when that lifecycle reaches
 * ON_DESTROY.
 */
package com.dalrania.android.managers

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.facebook.login.LoginManager
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.widget.MessageDialog
import com.facebook.share.widget.ShareDialog
import com.dalrania.android.utils.IntentUtils
import io.reactivex.Maybe
import java.math.BigDecimal
import java.util.Currency
import unnamed.FacebookApi
import com.facebook.share.model.ShareLinkContent

internal class FacebookManager(
        private val appContext: Context,
        private val loginManager: LoginManager,
        private val callbackManager: CallbackManager,
        private val facebookLogger: AppEventsLogger,
        private val intentUtils: IntentUtils) : FacebookApi {

    companion object {
        private val PERMISSIONS = listOf("email", "public_profile")
        private val CURRENCY = Currency.getInstance("USD")
    }

    override fun requestLogin(fragment: Fragment): Maybe<AccessToken> {
        // Maybe.create runs this block on each subscription, so every subscribe starts a new login
        // and registers a LoginCallback bound to that subscriber's emitter.
        return Maybe.create { emitter ->
            loginManager.logInWithReadPermissions(fragment, PERMISSIONS)
            loginManager.registerCallback(callbackManager, LoginCallback(emitter))
        }
    }

    override fun isFacebookInstalled(): Boolean {
        // Both checks must pass: the SDK must be able to show link content, and at least one of
        // the listed Facebook package names must be installed.
        return ShareDialog.canShow(ShareLinkContent::class.java) && intentUtils.isAppInstalled(appContext, *IntentUtils.FACEBOOK_PACKAGE_NAMES)
    }

    override fun isMessengerInstalled(): Boolean {
        return MessageDialog.canShow(ShareLinkContent::class.java) && intentUtils.isAppInstalled(appContext, *IntentUtils.FACEBOOK_MESSENGER_PACKAGE_NAMES)
    }

    override fun fetchDeferredDeepLink(onDeferredDeepLink: (AppLinkData?) -> Unit) {
        AppLinkData.fetchDeferredAppLinkData(appContext, DeferredDeepLinkListener(onDeferredDeepLink))
    }

    override fun logOut() {
        loginManager.logOut()
    }

    override fun shareViaMessenger(fragment: Fragment, content: ShareContent<*, *>, onShareCallback: FacebookCallback<Sharer.Result>) {
        val messageDialog = MessageDialog(fragment)
        // If the dialog cannot show this content, nothing is registered or shown, and
        // onShareCallback is never called.
        if (messageDialog.canShow(content)) {
            messageDialog.registerCallback(callbackManager, onShareCallback)
            messageDialog.show(content)
        }
    }

    override fun shareNative(fragment: Fragment, content: ShareContent<*, *>, onShareCallback: FacebookCallback<Sharer.Result>) {
        val shareDialog = ShareDialog(fragment)
        // Only the native mode is tried; when it is unavailable, the method returns without
        // showing anything or calling back.
        if (shareDialog.canShow(content, ShareDialog.Mode.NATIVE)) {
            shareDialog.registerCallback(callbackManager, onShareCallback)
            shareDialog.show(content, ShareDialog.Mode.NATIVE)
        }
    }

    override fun logEvent(event: String, parameters: Bundle) {
        facebookLogger.logEvent(event, parameters)
    }

    override fun logEventWithValue(event: String, value: Double, parameters: Bundle) {
        facebookLogger.logEvent(event, value, parameters)
    }

    override fun logPurchase(value: BigDecimal, parameters: Bundle) {
        // Every purchase is logged in the fixed USD currency, whatever the device locale.
        facebookLogger.logPurchase(value, CURRENCY, parameters)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        loginManager.unregisterCallback(callbackManager)
    }

    /**
     * Maps each analytics parameter to the key string that callers read through getParamName.
     */
    enum class AnalyticsParam constructor(private val paramName: String) {
        PRODUCTION_ID("fb_production_id"),
        EVENT_NAME("fb_event_name"),
        QUANTITY("fb_quantity"),
        PRICE("fb_price"),
        CATEGORY("fb_category");

        fun getParamName(): String {
            return paramName
        }
    }
}
