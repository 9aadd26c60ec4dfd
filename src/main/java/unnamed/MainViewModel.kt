package unnamed

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.AppConfigManager
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.QueryParamManager
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.android.router.Screens
import com.dalrania.android.utils.PromoRefreshSource
import com.dalrania.android.utils.PromoUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.WSUser
import com.dalrania.model.rest.v2.WebServicesRestClient
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named

/**
 * The launch screen's work: it loads the app state from the server, then hands the launch intent's deep
 * link on to the screen of its route and closes the launch screen.
 */
class MainViewModel @Inject constructor(
    private val webServicesRestClient: WebServicesRestClient,
    private val appConfigManager: AppConfigManager,
    private val analyticsManager: AnalyticsManager,
    private val queryParamManager: QueryParamManager,
    private val promoUtils: PromoUtils,
    private val navigationManager: NavigationManager,
    private val authManager: AuthManager,
    private val dataStoreProvider: DataStoreProvider,
    private val debuggingLogger: DebuggingLogger,
    @Named("IO") private val ioScheduler: Scheduler,
    private val logger: VSLogger
) : ViewModel() {

    private val state = MutableLiveData<MainState>(MainState.Loading)
    private val disposables = CompositeDisposable()

    fun getState(): LiveData<MainState> = state

    fun load() {
        disposables.add(webServicesRestClient.getAppState()
            .subscribeOn(ioScheduler)
            .subscribe({ appConfig ->
                appConfigManager.updateAppConfig(appConfig)
                state.postValue(MainState.Loaded)
            }, { error ->
                logger.e(error, "App state failed to load")
                state.postValue(MainState.Failed(error))
            }))
    }

    /**
     * The link's query params are kept for attribution, and a promo code in it is applied. The screen of
     * the link's route is started from [activity], which then finishes; a link to sign-in, or to a screen of the signed-in
     * user opened signed out, starts sign-in with that screen as its destination.
     */
    fun handleIntent(intent: Intent?, referrer: Uri?, activity: VsBaseActivity) {
        val deepLink = DeepLinkIntent.fromIntent(intent)
        logger.d("Launch from ${referrer ?: "no referrer"}: $deepLink")
        deepLink.uri?.let { uri ->
            analyticsManager.trackDeepLink(uri, activity.resources)
            queryParamManager.handleQueryParams(uri)
            if (uri.getQueryParameter(UrlParam.UTM_PROMO.key) != null) {
                promoUtils.applyPromo(fullRefresh = true, source = PromoRefreshSource.LINK, deepLinkAfterLogin = uri.toString())
            }
        }
        val route = deepLink.route
        when {
            // Once signed in, the sign-in screen goes on to the link's screen; the auth link's own leaves the main screen
            route == Screens.AUTH -> activity.startSignIn(Screens.mainScreenIntent(activity))
            route in Screens.signedInRoutes && !authManager.isLoggedIn ->
                activity.startSignIn(Screens.intent(activity, route, deepLink.args?.toExtras()))
            else -> navigationManager.navigateTo(route, deepLink.args)
        }
        activity.finish()
    }

    /** Crash reports of this run carry the signed-in user's id. */
    fun setUserId(userId: Long) {
        debuggingLogger.log("User Id", userId.toString())
    }

    /** The validated session's web-services user is cached again, which restarts its expiry. */
    fun updateUser(user: WSUser?) {
        user?.let { dataStoreProvider.wsUserStore.write(it.copy(lastUpdated = System.currentTimeMillis())) }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
