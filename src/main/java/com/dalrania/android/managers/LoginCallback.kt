/*
 * Turns the SDK's login callback into Maybe signals. A success emits the access token, an error
 * fails the Maybe, and a cancel completes it empty. Since every signal is terminal, only the first
 * outcome reaches the subscriber.
 */
package com.dalrania.android.managers

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import io.reactivex.MaybeEmitter

class LoginCallback(private val emitter: MaybeEmitter<AccessToken>) : FacebookCallback<LoginResult> {
    override fun onError(exception: FacebookException) {
        emitter.onError(exception)
    }

    override fun onSuccess(loginResult: LoginResult) {
        emitter.onSuccess(loginResult.accessToken)
    }

    override fun onCancel() {
        // Cancelling completes the Maybe without emitting a token
        emitter.onComplete()
    }
}
