/*
 * Runs a Facebook login when the fragment's button is tapped, then sends the resulting token to
 * the app's server. facebookManager.requestLogin starts the SDK login, and the outcome comes back
 * through onActivityResult into the injected CallbackManager. A received token becomes a
 * FacebookLoginRequest, which is sent on an IO thread; FacebookLoginConsumer handles the reply on
 * the main thread. The host activity supplies the listener and the loading view in onAttach, and
 * both must be set before a login starts.
 */
package com.dalrania.android.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.dalrania.android.R
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.request.FacebookLoginRequest
import com.dalrania.model.rest.v2.WebRestClient
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.FacebookApi
import unnamed.FacebookLoginConsumer
import unnamed.FacebookLoginListener
import unnamed.LoadingView
import unnamed.LoggingMaybeObserver

class FacebookLoginFragment : DaggerFragment() {

    @Inject
    lateinit var facebookManager: FacebookApi
    @Inject
    lateinit var callbackManager: CallbackManager
    @Inject
    lateinit var logger: VSLogger

    /**
     * Set only in onAttach, and only when the host context implements FacebookLoginListener; the
     * error path and handleAccessToken both read it.
     */
    private lateinit var facebookLoginListener: FacebookLoginListener
    private lateinit var loadingView: LoadingView
    private val webRestClient = WebRestClient.getInstance()

    fun startFacebookLogin() {
        facebookManager.requestLogin(this)
                .subscribeWith(object : LoggingMaybeObserver<AccessToken>(logger) {
                    override fun onSuccess(accessToken: AccessToken) {
                        handleAccessToken(accessToken)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        facebookLoginListener.onLoginError(e)
                    }
                })
    }

    fun handleAccessToken(accessToken: AccessToken) {
        val facebookRequest = FacebookLoginRequest(accessToken.token, accessToken.userId)
        loadingView.showLoading()
        // The request runs on the IO scheduler, and its result is observed on the main thread, so
        // the consumer can update the UI after showLoading.
        webRestClient.facebookLogin(facebookRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FacebookLoginConsumer(facebookLoginListener, logger))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result of the login screen to the shared CallbackManager so callbacks
        // registered on it receive the outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FacebookLoginListener) {
            facebookLoginListener = context
        }
        if (context is LoadingView) {
            loadingView = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_facebook_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes facebookManager to this fragment's lifecycle events, once for each time the
        // view is created.
        lifecycle.addObserver(facebookManager)

        view.findViewById<ConstraintLayout>(R.id.fragment_facebook_login_button).setOnClickListener { startFacebookLogin() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
