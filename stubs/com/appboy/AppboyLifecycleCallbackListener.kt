// Stand-in for the old Appboy SDK's com.appboy.AppboyLifecycleCallbackListener (com.appboy:android-sdk-ui is not
// served, and Braze's BrazeActivityLifecycleCallbackListener lives in android-sdk-ui too). It does the listener's
// session work with Braze's current base SDK: a session opens when an activity starts and closes when it stops.
// The given activities are the in-app-message registration blocklist of the original; without the in-app
// message UI library there is nothing to register, so the set is only kept.
package com.appboy

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.braze.Braze

class AppboyLifecycleCallbackListener(
    val inAppMessagingRegistrationBlocklist: Set<Class<*>>
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        Braze.getInstance(activity.applicationContext).openSession(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        Braze.getInstance(activity.applicationContext).closeSession(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
