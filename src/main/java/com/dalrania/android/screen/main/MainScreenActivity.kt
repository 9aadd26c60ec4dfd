package com.dalrania.android.screen.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalrania.android.R
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.router.Screens
import com.dalrania.android.router.navigator.Navigator
import com.dalrania.android.utils.IntentExtra
import com.dalrania.android.utils.ReviewAlertOrigin
import com.dalrania.android.utils.ReviewAlertType
import com.dalrania.android.utils.ReviewUtils
import com.dalrania.android.views.custom.VsBottomNavigationView
import com.dalrania.android.views.custom.VsToolbar
import com.dalrania.model.entities.BottomTab
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import unnamed.BasePresenter

/**
 * The main screen, where the "main" and "home" routes land: the bottom navigation's tabs, each showing its
 * page, and pages opened on top of the current tab. It shows the routes of its intent (SCREEN_NAMES) and the
 * fragments the Navigator leaves for it, once resumed. It is the screen that shows modal promos.
 */
class MainScreenActivity : VsBaseActivity() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var session: AuthManager

    override val pageName: PageName? = PageName.HOME

    override val presenter: BasePresenter? = null

    override val contextData: ContextData? = null

    override val screenName: String?
        get() = title?.toString()

    private lateinit var bottomNavigation: VsBottomNavigationView

    private var pendingRoutes: List<String> = emptyList()
    private var pendingTabRoot: Fragment? = null
    /** The account the shown tab root was loaded for (0 signed out). */
    private var tabAccountId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_screen)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        bottomNavigation.setupTabs(shownTabs())
        bottomNavigation.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTabRoot(tab)

            override fun onTabReselected(tab: TabLayout.Tab) = showTabRoot(tab)

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        if (savedInstanceState == null) {
            pendingRoutes = routesOf(intent) ?: listOf(Screens.MAIN)
        } else {
            tabAccountId = savedInstanceState.getLong("tabAccountId", 0L)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("tabAccountId", tabAccountId)
    }

    /** The screen's title shows in its toolbar. */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        findViewById<VsToolbar?>(R.id.main_screen_toolbar)?.setTitle(title)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        routesOf(intent)?.let { pendingRoutes = it }
    }

    override fun onPostResume() {
        super.onPostResume()
        val routes = pendingRoutes
        pendingRoutes = emptyList()
        // Brought back after the user changed (signed in, out, or as another), the shown tab loads again for them
        if (routes.isEmpty() && tabAccountId != session.currentAccountId()) {
            bottomNavigation.getTabAt(bottomNavigation.selectedTabPosition)?.let { showTabRoot(it) }
        }
        routes.forEach { showRoute(it) }
        navigator.takeTabRequests().forEach { request ->
            if (request.asTabRoot) showTab(request.route, request.fragment) else openPage(request.route, request.fragment)
        }
    }

    override fun canShowModalPromo(): Boolean = true

    /** The news flag picks BottomTab's list; of its tabs, those with a screen are shown. */
    private fun shownTabs(): List<BottomTab> {
        val tabs = if (authManager.getAppConfig().featureFlags.news.enabled) BottomTab.TABS_WITH_NEWS else BottomTab.LEGACY_TABS
        return tabs.filter { it in Screens.tabs }
    }

    private fun routesOf(intent: Intent?): List<String>? = intent?.getStringArrayListExtra(IntentExtra.SCREEN_NAMES.key)

    private fun showRoute(route: String) {
        when {
            route == Screens.MAIN -> showTab(Screens.tabs.values.first(), null)
            Screens.isTab(route) -> showTab(route, null)
            route == Screens.REVIEW_APP -> {
                showTab(Screens.HOME, null)
                ReviewUtils(dialogManager, supportFragmentManager, screenName, dataStoreProvider.reviewAlertStore, dateUtils, logger)
                    .showReviewDialogIfAllowed(ReviewAlertType.REVIEW, ReviewAlertOrigin.DEEPLINK)
            }
            else -> Screens.pageFor(route)?.let { openPage(route, it) }
        }
    }

    private fun showTab(route: String, root: Fragment?) {
        val tab = Screens.tabFor(route) ?: return
        pendingTabRoot = root
        bottomNavigation.selectTab(tab)
    }

    /** A tab's page replaces what the main screen shows, with an empty back stack. */
    private fun showTabRoot(tab: TabLayout.Tab) {
        val route = Screens.tabs[BottomTab.valueOf(tab.tag as String)] ?: return
        val page = pendingTabRoot ?: Screens.pageFor(route) ?: return
        pendingTabRoot = null
        tabAccountId = session.currentAccountId()
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_screen_content, page, route)
            .commitNow()
    }

    /** Opens [page] on top of the current tab, which Back returns to; with no tab shown yet, home comes first. */
    private fun openPage(route: String, page: Fragment) {
        if (Screens.isTab(route)) {
            showTab(route, page)
            return
        }
        if (supportFragmentManager.findFragmentById(R.id.main_screen_content) == null) {
            showTab(Screens.HOME, null)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_screen_content, page, route)
            .addToBackStack(route)
            .commit()
        supportFragmentManager.executePendingTransactions()
    }
}
