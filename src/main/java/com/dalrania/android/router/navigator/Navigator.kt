package com.dalrania.android.router.navigator

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalrania.android.router.Screens
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.Route

/**
 * Starts the screens that routes name (see [Screens]) from the screen in front, or from the application
 * when there is none, and keeps the list of open screens so it can close them. [navigateToTab] and
 * [openInTab] bring up the main screen and leave it the fragment to show, which it takes with
 * [takeTabRequests].
 */
@Singleton
class Navigator @Inject constructor(private val application: Application) {

    /** A fragment for the main screen: as the root of the tab [route] names, or opened in the current tab. */
    class TabRequest(val route: String, val fragment: Fragment, val asTabRoot: Boolean)

    private val screens = mutableListOf<Activity>()
    private val tabRequests = mutableListOf<TabRequest>()
    private var lastStarted: String? = null

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                screens.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                screens.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun navigateToTab(tab: String, fragment: Fragment) {
        tabRequests.add(TabRequest(tab, fragment, true))
        start(Screens.mainScreenIntent(application))
    }

    /** A tab's own route opens as that tab's root; any other page opens on top of the current tab. */
    fun openInTab(route: String, fragment: Fragment) {
        tabRequests.add(TabRequest(route, fragment, Screens.isTab(route)))
        start(Screens.mainScreenIntent(application))
    }

    fun takeTabRequests(): List<TabRequest> = tabRequests.toList().also { tabRequests.clear() }

    fun forward(route: String, args: Route?) {
        start(Screens.intent(application, route, args?.toExtras()))
    }

    /** The started screen becomes the only one: its task is cleared and the screens still open are closed. */
    fun newRoot(route: String, args: Route?) {
        start(Screens.intent(application, route, args?.toExtras())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        clearBackStack()
    }

    fun back() {
        screens.lastOrNull { !it.isFinishing }?.finish()
    }

    fun clearBackStack() {
        screens.filter { !it.isFinishing && it.javaClass.name != lastStarted }.forEach { it.finish() }
    }

    private fun start(intent: Intent) {
        lastStarted = intent.component?.className
        val from = screens.lastOrNull { !it.isFinishing }
        if (from != null) {
            from.startActivity(intent)
        } else {
            application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
