/*
 * Splash screen that waits for SplashViewModel to choose the first real screen. onCreate sets
 * full-screen layout flags, starts the SPLASH trace, applies small-screen dialog settings and
 * observes the navigation state. Main or Upgrade replaces the root screen, commits the change,
 * then stops the trace and records load time. onStart refreshes the stored location-permission
 * flag each time the activity becomes visible.
 */
package com.dalrania.android.screen.splash

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.dalrania.android.R
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.android.managers.DeviceConfig
import com.dalrania.common.utils.PermissionUtils
import com.dalrania.common.utils.PermissionsKeys
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.model.entities.AppAlert
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName

import unnamed.MainRoute
import unnamed.BasePresenter
import unnamed.SplashUpgradeRoute

class SplashActivity : VsBaseActivity() {

    /**
     * Small means "not large" as DeviceConfig judges it from the window manager.
     */
    private val isSmallScreen: Boolean get() = !DeviceConfig.isLargeScreen(windowManager)

    /**
     * newRootScreen is followed by commit, so the splash is replaced rather than kept in the back
     * stack.
     */
    private fun navigateToMain() {
        navigationManager.newRootScreen("main", MainRoute())
        navigationManager.commit()
        val startTime = performanceManager.stopTrace(PerformanceTrace.SPLASH)
        sessionManager.trackLoadTime(pageName, startTime)
    }

    private fun navigateToUpgrade(alert: AppAlert) {
        navigationManager.newRootScreen("upgrade", SplashUpgradeRoute(alert))
        navigationManager.commit()
        val startTime = performanceManager.stopTrace(PerformanceTrace.SPLASH)
        sessionManager.trackLoadTime(pageName, startTime)
    }

    override val pageName: PageName? = null

    /**
     * The same small-screen flag drives layout, images, fonts and margins.
     */
    protected fun configureFlags() {
        dialogManager.setSmallScreenLayout(isSmallScreen)
        dialogManager.setSmallScreenImages(isSmallScreen)
        dialogManager.setSmallScreenFonts(isSmallScreen)
        dialogManager.setSmallScreenMargins(isSmallScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content lay out behind the status bar while keeping system insets stable.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        performanceManager.startTrace(PerformanceTrace.SPLASH)

        // Inside with, this is the view model, so the observer's owner is named explicitly as the
        // activity; configureFlags still resolves to the activity method.
        with(getViewModel2(SplashViewModel::class.java)) {
            configureFlags()
            navigationState().observe(this@SplashActivity, Observer {
                when (it) {
                    is SplashState.Main -> navigateToMain()
                    is SplashState.Upgrade -> navigateToUpgrade(it.alert)
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Stored on every start, so a permission changed in system settings is picked up on
        // return.
        dialogManager.putBoolean(SharedPreferenceKeys.HAS_LOCATION_PERMISSIONS.key(),
            PermissionUtils.checkPermission(this, PermissionsKeys.LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    override val presenter: BasePresenter? = null

    /**
     * The splash reports no context data or screen name, and pageName is null as well.
     */
    override val contextData: ContextData? = null

    override val screenName: String? = null
}
