/*
 * Base for activities that may need a signed-in user, driven by auth-state changes. A logged-in
 * state starts a server token check through WebRestClient, and ValidateTokenObserver reports the
 * outcome back through the AuthCallbacks methods. A logged-out state finishes the screen when
 * requiresAuth() is true, and an auth error is passed to handleUnauthenticated. Subclasses can
 * override requiresAuth (default true), onAuthenticated and onTokenValidated.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalrania.android.utils.RequestCode
import com.dalrania.model.entities.AuthState
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.ValidateTokenResponse
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AuthCallbacks
import unnamed.ValidateTokenObserver

abstract class VsBaseAuthActivity : VsBaseActivity(), AuthCallbacks {

    private var validationSubscription: Disposable? = null
    /**
     * Assigned in onCreate, so validateSession must not run before creation.
     */
    private lateinit var webRestClient: WebRestClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webRestClient = WebRestClient.getInstance()
    }

    /**
     * The extras argument is ignored. Super always receives requiresAuth() instead.
     */
    override fun handleAuthState(authState: AuthState, extras: Boolean?) {
        super.handleAuthState(authState, requiresAuth())

        if (authState is AuthState.LoggedIn) {
            validateSession()
        } else if (authState is AuthState.LoggedOut && requiresAuth()) {
            // close any activity that requires authentication
            finish()
        }
    }

    fun isAuthenticated(): Boolean = promoManager.isLoggedIn()

    /**
     * Each call replaces the stored subscription, so onPause disposes only the most recent
     * validation.
     */
    protected fun validateSession() {
        validationSubscription = webRestClient
                .validateToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ValidateTokenObserver(this, logger))
    }

    override fun onTokenValidated(validateTokenResponse: ValidateTokenResponse) {
        // OVERRIDE ME
    }

    override fun onAuthError(response: BaseErrorResponse) {
        handleUnauthenticated(requiresAuth())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only screens that require auth react to the sign-in result. Success recreates the screen
        // so it rebuilds with the user, and any other result closes it.
        if (requestCode == RequestCode.SIGN_IN.code && requiresAuth()) {
            if (resultCode == Activity.RESULT_OK) {
                recreate()
            } else {
                finish()
            }
        }
    }

    /**
     * Cancels a pending validation so its callbacks do not arrive while paused.
     */
    override fun onPause() {
        validationSubscription?.dispose()
        super.onPause()
    }

    /**
     * Android calls this after onStart, so onAuthenticated runs once the activity has been created
     * and started.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Called after creation for every auth-required screen while the user is logged in.
        if (requiresAuth() && isAuthenticated()) {
            onAuthenticated()
        }
    }

    open fun requiresAuth(): Boolean = true

    open fun onAuthenticated() {}
}
