/*
 * Shows a launch animation while MainViewModel loads, and passes the current intent to the view
 * model for navigation only once both the animation has ended and the loaded state is available.
 * onCreate either redirects to the splash screen and finishes, or installs a Braze navigator, sets
 * up the view model and syncs the clock. The launchAnimationEnded flag is shared by the animation
 * listener and the LiveData observer, so whichever of the two finishes last triggers navigation. A
 * performance trace starts in onCreate and is stopped and reported in finish().
 */
package com.dalrania.android.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.ChangeBounds
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.appboy.ui.AppboyNavigator
import com.dalrania.android.R
import com.dalrania.android.managers.BrazeManager
import com.dalrania.android.managers.DeepLinkManager
import com.dalrania.android.managers.EndpointManager
import com.dalrania.android.managers.NotificationManager2
import com.dalrania.android.receivers.TicketDownloadReceiver
import com.dalrania.android.utils.BuildVarWrapper
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.ClockUtils
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.dalrania.model.entities.debug.DebugServerOverride
import com.dalrania.model.response.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable as DisposableContainer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.BasePresenter
import unnamed.DeepLinkIntent
import unnamed.DeepLinkNavigator
import unnamed.MainState
import unnamed.MainViewModel
import unnamed.SessionUseCase
import unnamed.SpannableTextFormatter
import unnamed.addTo

class MainActivity : VsBaseActivity() {

    @Inject
    lateinit var deepLinkManager: DeepLinkManager

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var sessionUseCase: SessionUseCase

    @Inject
    lateinit var vsNotificationManager: NotificationManager2

    @Inject
    lateinit var clockUtils: ClockUtils

    @Inject
    lateinit var brazeManager: BrazeManager

    private lateinit var mainViewModel: MainViewModel
    private lateinit var animHandler: Handler

    private lateinit var disposables: DisposableContainer
    /**
     * Only the animation-end listener sets this true. Each onStart resets it, so the animation
     * plays again before any navigation after the activity returns to the foreground.
     */
    private var launchAnimationEnded = false

    override val presenter: BasePresenter? = null

    override val pageName: PageName = PageName.DEEPLINK

    override val contextData: ContextData? = null

    override val context: Context = this

    override val screenName: String? = null

    private val deepLinkIntent by lazy { DeepLinkIntent.fromIntent(intent) }

    /**
     * The container is created at construction, so it exists before onStart. onStop only clears
     * it, and CompositeDisposable.clear leaves it reusable for the next start.
     */
    init {
        disposables = DisposableContainer()
    }

    /**
     * Clears the launching flag before handing the intent and referrer to the view model. It is
     * reached from both the animation listener and the state observer.
     */
    private fun navigateFromIntent() {
        authManager.setLaunching(false)
        mainViewModel.handleIntent(intent, referrer, this)
    }

    @SuppressLint("CheckResult")
    private fun showDebugServerOverrides() {
        // Runs only in debug builds. Otherwise nothing is read and no toast appears.
        if (BuildVarWrapper.DEBUG) {
            dataStoreProvider.debugServerOverrides.readAllAsync()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn { e ->
                        logger.e(e, "Error fetching debug overrides")
                        // A failed read is treated as "no overrides", so the toast then depends
                        // only on whether a proxy is set.
                        emptyList()
                    }
                    .subscribe(Consumer { overrides ->
                        val proxyInfo = connectionUtils.proxy
                        // With no overrides and no proxy there is nothing to report, so no toast
                        // is shown.
                        if (overrides.isEmpty() && proxyInfo == null) {
                            return@Consumer
                        }

                        val message = StringBuilder()

                        if (proxyInfo != null) {
                            message.append("WIFI SSID: ${connectionUtils.ssid} Proxy ${proxyInfo.host}:${proxyInfo.port}")
                            message.append("\n")
                        }

                        if (overrides.isNotEmpty()) {
                            // Only each override's type is used. WEB and WEB_SERVICES show the
                            // current base URL of their endpoint builder with path "/", and any
                            // other type is listed with an empty URL.
                            for ((type, _) in overrides) {
                                var url = ""
                                if (type == DebugServerOverride.Type.WEB) {
                                    url = EndpointManager.currentWebUriBuilder().path("/").build().toString()
                                } else if (type == DebugServerOverride.Type.WEB_SERVICES) {
                                    url = EndpointManager.currentWebServicesUriBuilder().path("/").build().toString()
                                }

                                message.append("Environment: ${type.name} URL: $url")
                                message.append("\n")
                            }
                        }

                        if (message.toString().isNotEmpty()) {
                            message.append("\n")
                                    .append("You can modify these values in the debug menu.")
                            SpannableTextFormatter.showToast(applicationContext, message.toString(), 5000)
                        }
                    })
        }
    }

    /**
     * Window flags and the launch theme are set before the layout is inflated, so the content is
     * laid out fullscreen behind the system bars with the launch theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.sharedElementEnterTransition = ChangeBounds()
        window.sharedElementExitTransition = ChangeBounds()
        setTheme(R.style.AppTheme_Launch)
        setContentView(R.layout.activity_main)
        super.onCreate(savedInstanceState)

        animHandler = Handler(Looper.getMainLooper())

        // Stopped in finish(), so the trace also covers the splash-redirect path, which calls
        // finish() just below.
        performanceManager.startTrace(PerformanceTrace.DEEPLINK)

        // Calling finish() inside onCreate makes the system skip onStart and go to onDestroy.
        // Because of that, the uninitialised mainViewModel is never touched on this path.
        if (dialogManager.shouldShowSplash()) {
            navigationManager.navigateTo("splash")
            finish()
            return
        }
        // Links opened from Braze messages are routed through DeepLinkNavigator backed by
        // deepLinkManager.
        AppboyNavigator.setAppboyNavigator(DeepLinkNavigator(deepLinkManager))
        setupMainViewModel()

        clockUtils.syncTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any callbacks still queued on the main-looper handler so none run after
        // destruction.
        animHandler.removeCallbacksAndMessages(null)
        deepLinkManager.unregister(this)
    }

    /**
     * Super is not called. setIntent makes later reads of intent, such as the extras in onStart
     * and the handoff in navigateFromIntent, see the newest intent.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        setIntent(intent)
        logger.silent("New intent received data=${intent?.data}, extras=${intent?.extras}")
    }

    override fun onPause() {
        // When the activity is closing, no enter animation is used and the exit uses stay_put.
        if (isFinishing) {
            overridePendingTransition(0, R.anim.stay_put)
        }
        super.onPause()
    }

    /**
     * Must complete before onStart, which reads mainViewModel unconditionally.
     */
    protected fun setupMainViewModel() {
        mainViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
        mainViewModel.load()

        // For a logged-in user the token is validated. On success the user session is applied, and
        // errors are only logged. Because the subscription is in disposables, stopping the
        // activity cancels a validation still in flight.
        if (promoManager.isLoggedIn()) {
            val sessionDisposable = sessionUseCase.validateToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { applyUserSession() }, Consumer { logger.e(it) })
            sessionDisposable.addTo(disposables)

            TicketDownloadReceiver.createIntent(this, resources.getString(R.string.ticket_download_action_launch))
                    .also { intent ->
                        sendBroadcast(intent)
                    }
        }

        // Dynamic shortcuts need API 25 (N_MR1) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            if (shortcutManager != null) {
                // Shortcuts are published only when none exist. An existing set is not rebuilt,
                // even if the mobile-tickets setting has changed since.
                if (shortcutManager.dynamicShortcuts.isEmpty()) {
                    // Create shortcuts
                    val shortcut1 = ShortcutInfo.Builder(this, "mobile_tickets")
                            .setShortLabel("Mobile Tickets")
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_ticket))
                            .setIntent(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("dalrania://mobile_tickets?utm_source=droidLongPress")))
                            .build()
                    val shortcut2 = ShortcutInfo.Builder(this, "search")
                            .setShortLabel("Search")
                            .setLongLabel("Search for Tickets")
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_search))
                            .setIntent(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("dalrania://search?utm_source=droidLongPress")))
                            .build()
                    val shortcut3 = ShortcutInfo.Builder(this, "browse")
                            .setShortLabel("Browse")
                            .setLongLabel("Happening Today")
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_happening_today))
                            .setIntent(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("dalrania://home?utm_source=droidLongPress")))
                            .build()
                    // The resulting order is [mobile_tickets, search, browse] when mobile tickets
                    // are enabled, otherwise [search, browse].
                    val shortcutList = listOf(shortcut2, shortcut3)

                    // App shortcuts
                    val mutableShortcutList = shortcutList.toMutableList()
                    if (dialogManager.isMobileTicketsEnabled()) {
                        mutableShortcutList.add(0, shortcut1)
                    }
                    shortcutManager.dynamicShortcuts = mutableShortcutList
                }
            }
        }

        showDebugServerOverrides()
    }

    override fun onStart() {
        super.onStart()

        launchAnimationEnded = false
        playLaunchAnimation()

        // Deletes every stored event bundle on each start. The result is not observed.
        dataStoreProvider.eventBundleStore.deleteAllAsync()
                .subscribeOn(Schedulers.io())
                .subscribe()

        // An opened notification carrying a unified message id gets that message marked as read.
        val unifiedMessageId = intent?.extras?.getString(BundleExtras.UNIFIED_MESSAGE_ID.key)
        unifiedMessageId?.let { id ->
            vsNotificationManager.markAsRead(id, false)
        }

        // Registered on every start and removed in onStop, so observers do not pile up. Before the
        // animation ends, state changes are ignored here and the animation listener handles them
        // instead.
        mainViewModel.getState().observe(this, androidx.lifecycle.Observer<MainState> {
            if (launchAnimationEnded) navigateFromIntent()
        })
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
        mainViewModel.getState().removeObservers(this)
    }

    private fun playLaunchAnimation() {
        val animationView = findViewById<LottieAnimationView>(R.id.launch_screen_animation)
        // Removes listeners added by earlier onStart calls so that one animation end does not
        // trigger navigation several times.
        animationView.removeAllAnimatorListeners()
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(aAnimation: Animator?) {
                launchAnimationEnded = true

                // if we're done loading, jump to the next activity
                val value = mainViewModel.getState().value
                // If loading is still running, the state observer navigates once the loaded state
                // arrives.
                if (value != null && value.isLoaded()) {
                    navigateFromIntent()
                }
            }
        })
        animationView.playAnimation()
    }

    private fun applyUserSession() {
        // The user id reaches the view model and Braze only when it is non-null. updateUser is
        // called either way.
        dialogManager.getUserId()?.let { user ->
            mainViewModel.setUserId(user)
            brazeManager.setUserId(user)
        }
        mainViewModel.updateUser(dialogManager.getUser())
    }

    /**
     * Every finish stops the DEEPLINK trace and reports it under this screen's page name.
     */
    override fun finish() {
        super.finish()

        val trace = performanceManager.stopTrace(PerformanceTrace.DEEPLINK)
        sessionManager.trackPerformance(pageName, trace)
    }

}
