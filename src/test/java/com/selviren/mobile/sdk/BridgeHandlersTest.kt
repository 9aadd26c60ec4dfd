/*
 * Drives the SDK's bridge handlers with messages as a web view would send them, and checks the
 * replies. Three kinds are covered: fullscreen actions reaching a SeparateFullscreenController,
 * persistence actions that depend on KlarnaMobileSDKCommon.application, and file sharing through
 * ShareDelegate. Replies are gathered either through the callback passed to sendMessage or through
 * a NativeFunctionsController object. KlarnaMobileSDKCommon.application is static state that the
 * tests set, so reset clears it after each one.
 */
package com.selviren.mobile.sdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.core.action.ActionMessage
import com.selviren.mobile.sdk.core.action.ActionMessageSource
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.feature.separatefullscreen.SeparateFullscreenActionHandler
import com.selviren.mobile.sdk.core.feature.separatefullscreen.SeparateFullscreenActionMessenger
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.delegates.ShareDelegate
import com.selviren.mobile.sdk.core.natives.fullscreen.FullscreenConfiguration
import com.selviren.mobile.sdk.core.natives.fullscreen.SeparateFullscreenController
import com.selviren.mobile.sdk.core.natives.persistence.NativePersistenceController
import com.selviren.mobile.sdk.core.webview.WebViewRole
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeHandlersTest {

    /**
     * Drops every event; the handlers need a logger, but nothing it records is checked.
     */
    private val logger = AnalyticsLoggerDelegate { }

    /**
     * Only the action, params and role vary; the other message fields are fixed.
     */
    private fun message(action: String, params: Map<String, String?>, role: WebViewRole = WebViewRole.PRIMARY) =
        ActionMessage(action, "m1", "Native", "web", params, ActionMessageSource(role))

    @After
    fun reset() {
        KlarnaMobileSDKCommon.application = null
    }

    @Test
    fun fullscreenMessagesReachTheControllerAndAnswerWithItsResult() {
        val calls = mutableListOf<String>()
        var fail = false
        val controller = object : SeparateFullscreenController {
            // Records each call by name, then answers with a failure carrying "no window" while
            // fail is set and with success otherwise, so the test decides what the handler
            // reports.
            private fun call(name: String) = calls.add(name).let { if (fail) Result.failure<Unit>(RuntimeException("no window")) else Result.success(Unit) }
            override fun showSeparateFullscreen(configuration: FullscreenConfiguration) = call("show")
            override fun loadSeparateFullscreenUrl(url: String) = call("load $url")
            override fun hideSeparateFullscreen() = call("hide")
            override fun heightChangedTo(height: Float) = call("height $height")
        }
        val messenger = SeparateFullscreenActionMessenger(SeparateFullscreenActionHandler(controller, logger), logger)
        val replies = mutableListOf<ActionMessage>()

        messenger.sendMessage(message("fullscreenLoadUrl", mapOf("url" to "https://a.example")), replies::add)
        // A blank URL never reaches the controller: calls has no entry for it, and its reply
        // carries success "false".
        messenger.sendMessage(message("fullscreenLoadUrl", mapOf("url" to " ")), replies::add)
        // Sent with the FULLSCREEN role; the string "120.5" reaches heightChangedTo as the Float
        // 120.5.
        messenger.sendMessage(message("heightChanged", mapOf("height" to "120.5"), WebViewRole.FULLSCREEN), replies::add)
        // Set just before the hide, so only the hide fails; its reply carries the failure's
        // message under an action named fullscreenHideResponse.
        fail = true
        messenger.sendMessage(message("fullscreenHide", emptyMap()), replies::add)

        assertEquals(listOf("load https://a.example", "height 120.5", "hide"), calls)
        assertEquals(listOf("true", "false", "false"), replies.map { it.params["success"] })
        assertEquals("no window", replies.last().params["message"])
        assertEquals("fullscreenHideResponse", replies.last().action)
    }

    @Test
    fun persistenceMessagesStoreAndReadValuesOnlyWithAnApplication() {
        val messenger = NativePersistenceController(analyticsLoggerDelegate = logger).provideActionMessenger()
        val replies = mutableListOf<ActionMessage>()

        // No application is set yet, so this put is answered with success "false". The same put
        // after setting it succeeds, and the get then returns "1" as data.
        messenger.sendMessage(message("putData", mapOf("key" to "a", "value" to "1")), replies::add)
        KlarnaMobileSDKCommon.application = RuntimeEnvironment.getApplication()
        messenger.sendMessage(message("putData", mapOf("key" to "a", "value" to "1")), replies::add)
        messenger.sendMessage(message("getData", mapOf("key" to "a")), replies::add)

        assertEquals(listOf("false", "true", "true"), replies.map { it.params["success"] })
        assertEquals("1", replies.last().params["data"])
    }

    @Test
    fun shareFileWritesTheDataUriToACacheFileAndOpensTheChooser() {
        val app = RuntimeEnvironment.getApplication()
        KlarnaMobileSDKCommon.application = app
        val target = ComponentName("com.other", "com.other.Share")
        // Registers an activity accepting ACTION_SEND for any MIME type, so the share intent has a
        // target and the chooser can be started.
        shadowOf(app.packageManager).addActivityIfNotPresent(target)
        shadowOf(app.packageManager).addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_SEND).apply { addDataType("*/*") })
        // A thread-safe list, since the polling loop below reads it while replies are being added.
        val replies = CopyOnWriteArrayList<WebViewMessage>()
        val native = object : NativeFunctionsController {
            override val targetName = "Native"
            override fun sendMessage(message: WebViewMessage) { replies += message }
        }

        ShareDelegate(logger).handleMessage(WebViewMessage("shareFile", "web", "Native", "1", mapOf("fileName" to "b", "dataUri" to "data:image/png;base64,aGVsbG8=")), native)
        // The value "nope" is not a data URI, and this message's reply is expected to carry
        // success "false".
        ShareDelegate(logger).handleMessage(WebViewMessage("shareFile", "web", "Native", "2", mapOf("fileName" to "c", "dataUri" to "nope")), native)
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5000 ms, running the main looper each round, until both replies have
        // arrived. Replies can come in either order, which is why they are sorted by messageId
        // before checking.
        while (replies.size < 2 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertEquals(listOf("true", "false"), replies.sortedBy { it.messageId }.map { it.params["success"] })
        // The started activity holds the share intent under EXTRA_INTENT, as a chooser intent
        // does. That intent's stream is a content URI, not a file path.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        // The cache file is named from fileName plus an extension taken from the image/png type,
        // and sits in a fixed folder under the cache directory.
        assertEquals("hello", File(app.cacheDir, "klarna_mobile_sdk_shared_files/b.png").readText())
    }
}
