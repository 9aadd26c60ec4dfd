// Stands in for Facebook's login service (its OAuth dialog, and the token check an app's server asks Facebook's Graph
// API for), which can't be reached here. The real Facebook SDK runs up to the point where it hands the login request to
// Facebook (FacebookActivity started for a result); this answers there, as Facebook's dialog does once the user
// accepts, and checks the tokens it issued for the marketplace's server.
package com.facebook.standin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/** Facebook users and the access tokens issued to them; [signedIn] is the user who accepts the next login dialog. */
object FacebookLoginService {

    /** A Facebook user; [email] is null when the user doesn't share one. */
    class Account(val userId: String, val email: String?, val name: String)

    /** The user signed in to Facebook on this device; null: the user closes the dialog (the login is cancelled). */
    @Volatile
    var signedIn: Account? = Account("100000000000001", "fan@dalrania.test", "Fan Dalrania")

    private val issued = ConcurrentHashMap<String, Account>()

    /**
     * Facebook's answer to the login request in [loginIntent] (the intent the SDK started FacebookActivity with): the
     * result code and data FacebookActivity returns, with an access token for [signedIn] and the permissions asked.
     */
    fun answer(loginIntent: Intent): Pair<Int, Intent?> {
        val account = signedIn ?: return Activity.RESULT_CANCELED to null
        @Suppress("DEPRECATION")
        val request = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY)?.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
            ?: error("not a Facebook login request: $loginIntent")
        val tokenString = "fb-" + UUID.randomUUID()
        issued[tokenString] = account
        val now = System.currentTimeMillis()
        val token = AccessToken(tokenString, request.applicationId, account.userId, request.permissions, emptyList(), emptyList(),
            AccessTokenSource.WEB_VIEW, Date(now + TimeUnit.DAYS.toMillis(60)), Date(now), Date(now + TimeUnit.DAYS.toMillis(90)))
        val result = LoginClient.Result.createTokenResult(request, token)
        return Activity.RESULT_OK to Intent().putExtras(Bundle().apply { putParcelable(RESULT_KEY, result) })
    }

    /** The user an access token was issued to, when it was issued here and names that user; null otherwise. */
    fun tokenOwner(accessToken: String?, userId: String?): Account? =
        accessToken?.let { issued[it] }?.takeIf { it.userId == userId }

    /** The extra FacebookActivity returns its LoginClient.Result under (LoginFragment.RESULT_KEY, internal in the SDK). */
    private const val RESULT_KEY = "com.facebook.LoginFragment:Result"
}
