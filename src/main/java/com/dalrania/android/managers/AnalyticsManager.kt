package com.dalrania.android.managers

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.dalrania.android.activities.InjectableActivity
import com.dalrania.android.utils.AppType
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.dalrania.model.entities.LoginType
import unnamed.BasePresenter

/**
 * Sends the app's analytics (events, page views, load times, opened links and notifications) to Braze as custom
 * events, and clears the analytics user data the Facebook SDK holds.
 */
class AnalyticsManager(private val context: Context, private val logger: VSLogger) {

    private fun log(event: String, properties: Map<String, Any?>) {
        val values = properties.filterValues { it != null }
        logger.silent("analytics $event $values")
        Braze.getInstance(context).logCustomEvent(event, BrazeProperties(values))
    }

    fun trackEvent(category: String, action: String, label: String? = null, nonInteraction: Boolean = false) {
        log(category, mapOf("action" to action, "label" to label, "non_interaction" to nonInteraction))
    }

    /** A page view is tracked even without a page name or load time. */
    fun trackPageView(pageName: PageName?, loadTime: Long?) {
        log(EVENT_PAGE_VIEW, mapOf("page" to pageName?.page, "load_time_ms" to loadTime))
    }

    /** A screen's page view, under [pageName] (the screen's own by default) and the screen's name. */
    @JvmOverloads
    fun trackPageView(screen: InjectableActivity, presenter: BasePresenter? = null, pageName: PageName? = screen.pageName) {
        log(EVENT_PAGE_VIEW, mapOf("page" to pageName?.page, "screen" to screen.screenName))
    }

    fun trackLoadTime(pageName: PageName?, loadTime: Long?) {
        log(EVENT_LOAD_TIME, mapOf("page" to pageName?.page, "load_time_ms" to loadTime))
    }

    fun recordPageLoad(pageName: PageName?, loadTime: Long?) = trackLoadTime(pageName, loadTime)

    /** A timed trace other than a page load, e.g. how long a deep link took to open. */
    fun trackPerformance(pageName: PageName?, duration: Long?) {
        log(EVENT_PERFORMANCE, mapOf("page" to pageName?.page, "duration_ms" to duration))
    }

    fun trackDeepLink(uri: Uri, resources: Resources) {
        log(EVENT_DEEP_LINK, linkProperties(uri, resources))
    }

    fun trackNotification(uri: Uri?, resources: Resources) {
        log(EVENT_NOTIFICATION, uri?.let { linkProperties(it, resources) } ?: emptyMap())
    }

    /** The context data every page reports: the app's version and platform; [screen] adds its own on top. */
    fun createContextData(context: Context, screen: Any?, appVersion: AppVersion, appType: AppType): ContextData =
        ContextData().apply {
            put(AnalyticsTrackingEvent.APP_VERSION, appVersion.versionNameFull)
            put(AnalyticsTrackingEvent.APP_PLATFORM, appType.type)
        }

    fun clearUserData() {
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.clearUserID()
            AppEventsLogger.clearUserData()
        }
    }

    /** Later events belong to the signed-in account. */
    fun identifyUser(accountId: Long, email: String) {
        Braze.getInstance(context).changeUser(accountId.toString())
        Braze.getInstance(context).currentUser?.setEmail(email)
    }

    fun trackLogin(loginType: LoginType, accountId: Long) {
        log(EVENT_LOGIN, mapOf("login_type" to loginType.type, "account_id" to accountId))
    }

    fun onSignInCanceled() {
        log(EVENT_SIGN_IN_CANCELED, emptyMap())
    }

    private fun linkProperties(uri: Uri, resources: Resources): Map<String, Any?> =
        mapOf("link" to uri.toString(), "host" to uri.host, "locale" to resources.configuration.locales[0].toLanguageTag())

    private companion object {
        const val EVENT_PAGE_VIEW = "page_view"
        const val EVENT_LOAD_TIME = "page_load_time"
        const val EVENT_PERFORMANCE = "performance_trace"
        const val EVENT_DEEP_LINK = "deep_link_opened"
        const val EVENT_NOTIFICATION = "notification_opened"
        const val EVENT_LOGIN = "login"
        const val EVENT_SIGN_IN_CANCELED = "sign_in_canceled"
    }
}
