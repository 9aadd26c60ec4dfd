package unnamed

import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.utils.ConnectionUtils
import com.dalrania.model.entities.LoginType
import com.dalrania.model.response.CreateTokenResponse
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Signs a user in with email and password, or creates an account, through the web service's sessions and users
 * calls; the session it answers with is stored in AuthManager.
 */
class UserAuthenticationUseCase @Inject constructor(
    private val authManager: AuthManager,
    private val preferencesManager: PreferencesManager,
    private val connectionUtils: ConnectionUtils
) {

    private val webRestClient: WebRestClient get() = WebRestClient.getInstance()

    /** [subscribe]: the user takes the marketing emails. */
    fun signIn(email: String, password: String, subscribe: Boolean): Observable<CreateTokenResponse> =
        webRestClient.createToken(email.trim(), password, subscribe, preferencesManager.getRegionId(), connectionUtils.ipAddress)
            .doOnNext { authManager.onLogin(LoginType.EMAIL, it) }

    /** A new account in [regionId] (the user's region when not positive), signed in at once. */
    fun createAccount(email: String, password: String, subscribe: Boolean, regionId: Long): Observable<CreateTokenResponse> =
        webRestClient.createUser(email.trim(), password, subscribe,
            if (regionId > 0) regionId else preferencesManager.getRegionId(), connectionUtils.ipAddress)
            .map { user -> CreateTokenResponse().also { it.authToken = user.authToken; it.email = user.email } }
            .doOnNext { authManager.onLogin(LoginType.EMAIL, it) }
}
