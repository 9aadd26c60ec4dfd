package unnamed

import android.app.Activity
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.AppConfigManager
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.managers.PushNoteManager
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.BiometricAuthenticatedEvent
import com.dalrania.common.utils.BiometricCanceledEvent
import com.dalrania.model.entities.LoginType
import com.dalrania.model.response.CreateTokenResponse
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Signs the user in or creates the account through [useCase] and tells [view] how it went; hands the fingerprint
 * prompt's outcome, posted on [uiBus], to the view.
 */
class AuthPresenter(
    private val view: AuthView,
    private val pushNoteManager: PushNoteManager,
    private val uiBus: UiBus,
    private val preferencesManager: PreferencesManager,
    private val appConfigManager: AppConfigManager,
    private val analyticsManager: AnalyticsManager,
    private val useCase: UserAuthenticationUseCase,
    private val logger: VSLogger
) : BasePresenter {

    private val disposables = CompositeDisposable()
    private var registered = false

    fun start() {
        if (!registered) {
            uiBus.register(this)
            registered = true
        }
    }

    fun signIn(email: String, password: String, showEmailOptIn: Boolean) {
        request(useCase.signIn(email, password, showEmailOptIn))
    }

    /** Email and password typed on the sign-in tab; marketing emails as the server's settings offer them. */
    fun signIn(email: String, password: String) {
        signIn(email, password, appConfigManager.getAppConfig().appSettings.showEmailOptIn)
    }

    /** The new account takes marketing emails when the server's settings offer the opt-in. */
    fun createAccount(email: String, password: String, regionId: Long) {
        request(useCase.createAccount(email, password, appConfigManager.getAppConfig().appSettings.showEmailOptIn, regionId))
    }

    private fun request(call: Observable<CreateTokenResponse>) {
        view.showLoading()
        disposables.add(call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ServerErrorObserver<CreateTokenResponse>({ onSignedIn(it) },
                { view.onError(it) },
                { logger.e(it, "Sign-in failed"); view.onNetworkError(it) })))
    }

    private fun onSignedIn(response: CreateTokenResponse) {
        val email = response.email
        val accountId = response.authToken?.accountId ?: 0L
        if (email != null) {
            pushNoteManager.mapAppUser(email)
            analyticsManager.identifyUser(accountId, email)
        }
        analyticsManager.trackLogin(LoginType.EMAIL, accountId)
        completeLogin()
    }

    /** The session is stored: the screen closes with success. */
    fun completeLogin() {
        view.onSignInComplete()
        view.finishWithResult(Activity.RESULT_OK)
    }

    @Subscribe
    fun onBiometricAuthenticated(event: BiometricAuthenticatedEvent) {
        (view as? BiometricCallbacks)?.onFingerprintReceived(event)
    }

    @Subscribe
    fun onBiometricCanceled(event: BiometricCanceledEvent) {
        (view as? BiometricCallbacks)?.onFingerprintCancelled(event)
    }

    override fun resume() = start()

    override fun pause() {}

    override fun stop() {
        disposables.clear()
        if (registered) {
            uiBus.unregister(this)
            registered = false
        }
    }
}
