/*
 * Runs the sign-in screen: a tabbed pager of auth fragments, a social-login group shown or hidden
 * by a config feature flag, a touch-blocking loading overlay, and two error dialogs, while an
 * AuthPresenter performs sign-in and reports back through the AuthView callbacks. On every
 * post-resume, if the biometrics manager can authenticate and the user is not logged in, a prompt
 * is launched with a decrypt cipher. Its result callbacks then store encrypted credentials,
 * decrypt and sign in, or turn fingerprint login off. The exits in this class go through
 * finishWithResult, which sets the result, posts the sign-in state and then either posts
 * navigation bundles or starts a destination intent. onNewIntent reads the screen, drawer position
 * and destination from the intent, and initViews calls it at the end of onCreate so these fields
 * are set before onResume.
 */
package com.dalrania.android.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.dalrania.android.R
import com.dalrania.android.fragments.VsBaseAuthFragment
import com.dalrania.android.managers.PushNoteManager
import com.dalrania.android.managers.VsBiometricsManager
import com.dalrania.android.utils.ErrorCode
import com.dalrania.android.utils.IntentExtra
import com.dalrania.android.utils.KeyStoreUtils
import com.dalrania.android.utils.ViewUtils
import com.dalrania.android.views.custom.VsPagerSlidingTabStrip
import com.dalrania.android.views.custom.WrapContentViewPager
import com.dalrania.common.utils.BiometricAuthenticatedEvent
import com.dalrania.common.utils.BiometricCanceledEvent
import com.dalrania.common.utils.BusProvider
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.model.entities.AuthState
import com.dalrania.model.entities.BiometricsDialogType
import com.dalrania.model.entities.FeatureFlag
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.SignInState
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.dalrania.model.response.AppConfig
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.CreateTokenResponse
import javax.inject.Inject
import unnamed.ActivityScreen
import unnamed.AuthPresenter
import unnamed.AuthView
import unnamed.AuthenticationPagerAdapter
import unnamed.BasePresenter
import unnamed.BiometricCallbacks
import unnamed.BlockingTouchListener
import unnamed.CancelClickListener
import unnamed.Event
import unnamed.LoginCallbacks
import unnamed.NavigationBus
import unnamed.NavigationEvent
import unnamed.PageChangeListener
import unnamed.UserAuthenticationUseCase
import unnamed.gone
import unnamed.hasText
import unnamed.mapNotNull
import unnamed.visible

class AuthenticationActivity : VsBaseActivity(), AuthView, BiometricCallbacks, DialogInterface.OnCancelListener, ViewPager.OnPageChangeListener, LoginCallbacks {

    lateinit var rootLayout: ViewGroup
    lateinit var toolbar: Toolbar
    lateinit var tabsView: VsPagerSlidingTabStrip
    lateinit var viewPager: WrapContentViewPager
    lateinit var socialContainer: View
    private lateinit var authPresenter: AuthPresenter
    private lateinit var authenticationPagerAdapter: AuthenticationPagerAdapter
    /**
     * Read once from the superclass when the activity object is constructed; errorDialog is built
     * with it.
     */
    override val context: Context = super.context
    /**
     * Taken from the DRAWER_POSITION extra, -1 when that extra is absent, and returned to the
     * caller in every result intent.
     */
    private var drawerPosition: Int = 0
    private lateinit var errorDialog: AlertDialog
    private lateinit var severeErrorDialog: Dialog
    private lateinit var keyStoreUtils: KeyStoreUtils
    private var destinationIntent: Intent? = null
    /**
     * Stays -1 unless the intent carries DESTINATION_REQUEST_CODE; a value above 0 makes
     * finishWithResult skip setResult and forward the code to the destination instead.
     */
    private var destinationRequestCode: Int = -1
    /**
     * Set only by markBiometricFallback and never reset here; it is one of the two conditions
     * checked by isBiometricLoginAvailable.
     */
    private var biometricFallbackRequested: Boolean = false
    private lateinit var screen: ActivityScreen
    override val pageName: PageName = PageName.ACCOUNT

    @Inject
    lateinit var userAuthenticationUseCase: UserAuthenticationUseCase

    @Inject
    lateinit var pushNoteManager: PushNoteManager

    @Inject
    lateinit var vsBiometricsManager: VsBiometricsManager

    @Inject
    lateinit var navigationBus: NavigationBus

    override val presenter: BasePresenter
        get() = authPresenter

    override val fallbackRequested: Boolean
        get() = biometricFallbackRequested

    override val screenName: String
        get() = resources.getString(R.string.analytics_screen_auth)

    override val contextData: ContextData?
        get() = null

    override fun isAuthActivity(): Boolean {
        return true
    }

    /**
     * Intentionally empty; this screen reacts through onSuccess, onError and finishWithResult
     * instead.
     */
    override fun onAuthStateChanged(state: AuthState?, isNewLogin: Boolean?) {}

    /**
     * Clears the overlay first, logs the network-error analytics event, then shows the severe
     * dialog with fixed network texts.
     */
    override fun onNetworkError(throwable: Throwable) {
        hideLoading()
        sessionManager.trackEvent(resources.getString(R.string.auth_analytics_category), resources.getString(R.string.auth_analytics_action_network_error), resources.getString(R.string.auth_analytics_label_sign_in))
        showSevereError(
            resources.getString(R.string.auth_network_error_title),
            resources.getString(R.string.auth_network_error_message),
            resources.getString(R.string.action_okay_got_it))
    }

    override fun onError(errorResponse: BaseErrorResponse?) {
        hideLoading()
        // A missing response or error code is passed on as 0; every code except
        // FACEBOOK_EMAIL_INVALID falls to the plain dialog with the server message, which may be
        // null.
        val errorCode = ErrorCode.from(errorResponse?.errorCode ?: 0)
        var errorMessage: String? = errorResponse?.userErrorMessage

        when (errorCode) {
            ErrorCode.FACEBOOK_EMAIL_INVALID -> {
                // The server's message is kept when present; the bundled default is used only when
                // it is null.
                if (errorMessage == null) {
                    errorMessage = resources.getString(R.string.auth_facebook_email_invalid_message)
                }
                sessionManager.trackEvent(resources.getString(R.string.auth_analytics_category), resources.getString(R.string.auth_analytics_action_facebook_email), resources.getString(R.string.auth_analytics_label_sign_in))
                showSevereError(
                    resources.getString(R.string.auth_facebook_email_invalid_title),
                    errorMessage, resources.getString(R.string.action_okay_got_it))
            }
            else -> showError(errorMessage)
        }
    }

    /**
     * The text is replaced only when the message has text, so a null or blank message leaves
     * whatever the dialog showed last, initially the generic error message set in initViews.
     */
    override fun showError(message: String?) {
        if (message.hasText()) {
            errorDialog.setMessage(message)
        }
        if (!isFinishing) {
            errorDialog.show()
        }
    }

    /**
     * Relies on keyStoreUtils having been created in onPostResume just before; if the cipher
     * cannot be obtained the exception is logged and no prompt appears.
     */
    private fun launchBiometricPrompt() {
        try {
            val decryptCipher = keyStoreUtils.decryptCipher
            vsBiometricsManager.authenticate(this, BiometricPrompt.CryptoObject(decryptCipher))
        } catch (e: KeyStoreUtils.KeyStoreUtilsException) {
            logger.e(e)
        }

    }

    private fun markBiometricFallback() {
        biometricFallbackRequested = true
    }

    /**
     * Wipes saved credentials, clears the enrolled flag and closes the screen with RESULT_OK.
     */
    private fun disableFingerprintLogin() {
        dialogManager.clearSavedCredentials()
        dialogManager.putBoolean(SharedPreferenceKeys.FINGERPRINT_ENROLLED.key(), false)
        finishWithResult(RESULT_OK)
    }

    /**
     * The first two decrypted entries are passed in order to signIn; a null result means no
     * sign-in is attempted and the screen stays open.
     */
    private fun decryptAndSignIn(biometricReason: BiometricAuthenticatedEvent) {
        val credentials = keyStoreUtils.decryptCredentials(biometricReason.cryptoObject)
        if (credentials != null) {
            authPresenter.signIn(credentials[0], credentials[1], authManager.getAppConfig().appSettings.showEmailOptIn)
        }
    }

    /**
     * Does nothing unless both email and password have text. The finally block closes the screen
     * with RESULT_OK even if encryption throws; the exception then still propagates and the
     * enrolled and opted-in flags are left unset.
     */
    private fun encryptAndStoreCredentials(authenticatedEvent: BiometricAuthenticatedEvent) {
        if (authenticatedEvent.email.hasText() && authenticatedEvent.password.hasText()) {
            try {
                keyStoreUtils.encryptCredentials(authenticatedEvent.cryptoObject, authenticatedEvent.email,
                    authenticatedEvent.password)
                dialogManager.putBoolean(SharedPreferenceKeys.FINGERPRINT_ENROLLED.key(), true)
                dialogManager.setBiometricsOptedIn(true)
            } finally {
                finishWithResult(RESULT_OK)
            }
        }
    }

    /**
     * The same dialog instance is reused, so all three texts are rewritten on every call.
     */
    private fun showSevereError(title: String, message: String, buttonText: String) {
        ViewUtils.setTextViewText(severeErrorDialog, R.id.title, title)
        ViewUtils.setTextViewText(severeErrorDialog, R.id.message, message)
        ViewUtils.setTextViewText(severeErrorDialog, R.id.dialog_ok_button, buttonText)
        severeErrorDialog.show()
    }

    /**
     * The overlay gets a BlockingTouchListener so touches do not reach the form while the progress
     * bar is visible; hideLoading undoes the three steps and removes the listener.
     */
    override fun showLoading() {
        findViewById<FrameLayout>(R.id.overlay).setOnTouchListener(BlockingTouchListener())
        findViewById<FrameLayout>(R.id.overlay).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        findViewById<FrameLayout>(R.id.overlay).visibility = View.GONE
        findViewById<FrameLayout>(R.id.overlay).setOnTouchListener(null)
    }

    /**
     * Records the login as LoginType.FACEBOOK with both the promo and session managers, maps the
     * push user when an email is present, then lets the presenter complete the login.
     */
    override fun onSuccess(response: CreateTokenResponse) {
        hideLoading()
        promoManager.onLogin(LoginType.FACEBOOK, response)
        response.email?.let { pushNoteManager.mapAppUser(it) }
        // identifyUser is called only when a token and an email are present.
        if (response.authToken != null && response.email != null) {
            sessionManager.identifyUser(response.authToken!!.accountId,
                response.email!!)
        }
        // Login tracking needs an account id; without a token or id nothing is tracked.
        response.authToken?.accountId?.let { sessionManager.trackLogin(LoginType.FACEBOOK, it) }
        authPresenter.completeLogin()
    }

    private fun initKeyStoreUtils() {
        keyStoreUtils = KeyStoreUtils.newInstance()
    }

    override fun onViewIsMilestone() {}

    /**
     * True only when the device can authenticate and fallback was requested; for example, after a
     * RETURNING_USER cancel marks fallback, the next RETURNING_USER success stores credentials
     * instead of decrypting them.
     */
    private fun isBiometricLoginAvailable(): Boolean {
        return vsBiometricsManager.canAuthenticate() && fallbackRequested
    }

    /**
     * Fetches the fragment for that page from the adapter; the cast assumes every page is a
     * VsBaseAuthFragment.
     */
    private fun refreshFragmentAt(position: Int) {
        (authenticationPagerAdapter
            .instantiateItem(viewPager, position) as VsBaseAuthFragment).onTabSelected()
    }

    /**
     * Back is treated as a cancel and finishes with RESULT_CANCELED without calling super.
     */
    override fun onBackPressed() {
        finishWithResult(RESULT_CANCELED)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        refreshFragmentAt(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * The isFinishing check makes repeated calls no-ops. Example: with a destination intent and
     * request code 5, no result is set here; the code is put on the destination with
     * FLAG_ACTIVITY_FORWARD_RESULT so that activity answers the original caller.
     */
    override fun finishWithResult(resultCode: Int) {
        hideLoading()
        if (!isFinishing) {
            val intent = Intent()
            intent.putExtra(IntentExtra.DRAWER_POSITION.key, drawerPosition)
            if (destinationIntent == null || destinationRequestCode <= 0) {
                setResult(resultCode, intent)
            }
            if (resultCode == RESULT_OK) {
                // When the screen supplies navigation bundles, they are posted on the
                // bottom_navigation channel and the destination intent is not started.
                val screenMap = screen.navigationBundles()
                authManager.signInState().postValue(Event(SignInState.SignInSuccessful))
                if (screenMap != null) {
                    navigationBus.post("bottom_navigation", NavigationEvent(false, screenMap))
                } else {
                    destinationIntent?.let { startIntent ->
                        logger.d("Starting destination intent - $startIntent")
                        if (destinationRequestCode > 0) {
                            startIntent.putExtra(IntentExtra.DESTINATION_REQUEST_CODE.key,
                                destinationRequestCode)
                            startIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                        }
                        startActivity(startIntent)
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Any other result code only sets the result and finishes, posting no sign-in
                // state.
                authManager.signInState().postValue(Event(SignInState.SignInCanceled))
                sessionManager.onSignInCanceled()
            }
            finish()
        }
    }

    /**
     * The AUTH trace started here is stopped in onPostResume and recorded as the page load; the
     * views must be bound before initViews uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        performanceManager.startTrace(PerformanceTrace.AUTH)

        setContentView(R.layout.activity_authentication)

        rootLayout = findViewById<ConstraintLayout>(R.id.base_auth_activity)
        toolbar = findViewById<Toolbar>(R.id.toolbar_auth)
        tabsView = findViewById<VsPagerSlidingTabStrip>(R.id.auth_tabs)
        viewPager = findViewById<WrapContentViewPager>(R.id.auth_pager)
        socialContainer = findViewById<Group>(R.id.auth_social_login_container)

        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    protected fun initViews() {
        // Region id defaults to 0. checkingAuth is true only when the destination intent carries
        // CHECKOUT_AUTH true; it picks the toolbar title and is passed to the pager adapter.
        val venueRegionId = intent.getLongExtra(IntentExtra.VENUE_REGION_ID.key, 0L)
        val checkingAuth = ActivityScreen.fromActivityIntent(intent).destinationIntent()?.getBooleanExtra(IntentExtra.CHECKOUT_AUTH.key, false) ?: false

        // Hide Social buttons based on feature flag
        authManager.configLiveData().mapNotNull(FacebookSignInFlagSelector.selector).observe(this, Observer { flag ->
            if (flag != null && flag.enabled) {
                // Shown only for a non-null flag that is enabled; re-evaluated on each config
                // update while the activity is active.
                socialContainer.visible()
            } else {
                socialContainer.gone()
            }
        })

        val uiBus = BusProvider.uiBusInstance
        // The presenter receives this activity as its AuthView and is started before the pager and
        // dialogs are created.
        authPresenter = AuthPresenter(this, pushNoteManager, uiBus, dialogManager,
            authManager, sessionManager, userAuthenticationUseCase, logger)
        authPresenter.start()

        if (checkingAuth) {
            toolbar.title = resources.getString(R.string.auth_title_checkout)
        } else {
            toolbar.title = resources.getString(R.string.auth_title)
        }
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_close_black)
        toolbar.setNavigationOnClickListener { finishWithResult(RESULT_CANCELED) }

        authenticationPagerAdapter = AuthenticationPagerAdapter(supportFragmentManager,
            resources, venueRegionId, checkingAuth)
        viewPager.adapter = authenticationPagerAdapter
        viewPager.addOnPageChangeListener(PageChangeListener(this, viewPager))

        // Cancelling this dialog calls onCancel, which routes to onSignInComplete to hide the
        // overlay and dismiss it.
        errorDialog = AlertDialog.Builder(context)
            .setTitle(resources.getString(R.string.error_dialog_title))
            .setMessage(resources.getString(R.string.error_dialog_message))
            .setNegativeButton(resources.getString(R.string.error_dialog_ok), CancelClickListener(this))
            .setOnCancelListener(this)
            .create()

        severeErrorDialog = Dialog(this, R.style.AuthSevereErrorDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_auth_severe_error)
            // The lambda reads severeErrorDialog at click time, after apply has returned and the
            // field has been assigned.
            ViewUtils.bindAndAddClickListener<View>(this, R.id.dialog_ok_button) { severeErrorDialog.dismiss() }
        }

        tabsView.setViewPager(viewPager)
        // Page changes from the strip call onPageSelected, which refreshes the selected fragment.
        tabsView.setOnPageChangeListener(this)

        // Processes the launch intent with the same code as later intents; it must run after the
        // adapter is set because it may switch to the second tab.
        onNewIntent(intent)
    }

    /**
     * super.onNewIntent is not called, hence the lint suppression; setIntent makes later intent
     * reads, such as in onResume, see the new extras.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        screen = ActivityScreen.fromActivityIntent(intent)
        drawerPosition = intent.getIntExtra(IntentExtra.DRAWER_POSITION.key, -1)
        destinationIntent = screen.destinationIntent()
        // Only overwritten when the extra is present, so a code from an earlier intent survives a
        // new intent that lacks it.
        if (intent.hasExtra(IntentExtra.DESTINATION_REQUEST_CODE.key)) {
            destinationRequestCode = intent.getIntExtra(IntentExtra.DESTINATION_REQUEST_CODE.key, -1)
        }

        // Jumps to the second tab without animation.
        if (screen.opensSecondTab()) {
            viewPager.setCurrentItem(1, false)
        }
    }

    /**
     * Refreshes the current tab on every resume; if a login already exists, the screen closes at
     * once with RESULT_OK.
     */
    public override fun onResume() {
        super.onResume()
        onPageSelected(viewPager.currentItem)
        if (promoManager.isLoggedIn()) {
            finishWithResult(RESULT_OK)
        }
    }

    /**
     * Key store helpers are recreated on each post-resume before the prompt may be launched.
     */
    override fun onPostResume() {
        super.onPostResume()
        initKeyStoreUtils()
        maybeLaunchBiometricPrompt()
        sessionManager.recordPageLoad(pageName, performanceManager.stopTrace(PerformanceTrace.AUTH))
    }

    override fun onCancel(dialog: DialogInterface) {
        onSignInComplete()
    }

    /**
     * Called from dialog cancel as well, so it only hides the overlay and dismisses the error
     * dialog.
     */
    override fun onSignInComplete() {
        hideLoading()
        errorDialog.dismiss()
    }

    /**
     * FIRST_TIME_USER and unknown types store credentials. RETURNING_USER stores them only when
     * fallback was requested and the device can authenticate; otherwise it decrypts and signs in,
     * provided the device can authenticate.
     */
    override fun onFingerprintReceived(event: BiometricAuthenticatedEvent) {
        when (event.biometricsDialogType) {
            BiometricsDialogType.FIRST_TIME_USER -> encryptAndStoreCredentials(event)
            BiometricsDialogType.RETURNING_USER -> {
                if (isBiometricLoginAvailable()) {
                    encryptAndStoreCredentials(event)
                } else {
                    if (vsBiometricsManager.canAuthenticate()) {
                        decryptAndSignIn(event)
                    }
                }
            }
            else -> encryptAndStoreCredentials(event)
        }
    }

    /**
     * For RETURNING_USER, a cancel after fallback turns the feature off and finishes, while the
     * first cancel only marks fallback and keeps the screen open. All other types opt out of
     * biometrics and finish with RESULT_OK.
     */
    override fun onFingerprintCancelled(event: BiometricCanceledEvent) {
        when (event.biometricsDialogType) {
            BiometricsDialogType.RETURNING_USER -> {
                if (isBiometricLoginAvailable()) {
                    // disables the feature
                    disableFingerprintLogin()
                } else {
                    // Lets the user fall back to email and password
                    markBiometricFallback()
                }
            }
            BiometricsDialogType.FIRST_TIME_USER -> {
                dialogManager.setBiometricsOptedIn(false)
                finishWithResult(RESULT_OK)
            }
            else -> {
                dialogManager.setBiometricsOptedIn(false)
                finishWithResult(RESULT_OK)
            }
        }
    }

    /**
     * Skipped when the user is already logged in, since onResume will have finished the screen.
     */
    private fun maybeLaunchBiometricPrompt() {
        if (vsBiometricsManager.canAuthenticate() && !promoManager.isLoggedIn()) {
            launchBiometricPrompt()
        }
    }

    /**
     * Function object that picks the Facebook sign-in flag out of the config, giving null when the
     * config or its feature flags are null; the private constructor limits it to the one shared
     * instance.
     */
    private class FacebookSignInFlagSelector private constructor() : (AppConfig?) -> FeatureFlag? {
        override fun invoke(appConfig: AppConfig?) = appConfig?.featureFlags?.facebookSignIn

        companion object {
            val selector = FacebookSignInFlagSelector()
        }
    }
}
