/*
 * Dagger provider methods for objects used across the app. Most are @Singleton, so one instance
 * lives per built component; the unscoped ones run again on every injection. Several providers
 * wrap process-wide statics: they call an init method and then return the static instance, so code
 * using the static getter and code given the injected object share one object. Dagger resolves a
 * provider's parameters first, so VSLogger is configured before ClockUtils, DateUtils or any
 * manager receives it.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalrania.android.dao.room.RoomDatabase
import com.dalrania.android.dao.room.RoomDatabaseManager
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.AppConfigManager
import com.dalrania.android.managers.ApplicationStateManager
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.BrazeManager
import com.dalrania.android.managers.DeepLinkManager
import com.dalrania.android.managers.DistilManager
import com.dalrania.android.managers.EndpointManager
import com.dalrania.android.managers.ExactTargetManager
import com.dalrania.android.managers.GooglePlayReferrerManager
import com.dalrania.android.managers.ImageLoader
import com.dalrania.android.managers.NotificationManager2
import com.dalrania.android.managers.PerformanceManager
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.managers.PushNoteManager
import com.dalrania.android.managers.QueryParamManager
import com.dalrania.android.managers.UserAlertManager
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.ClockUtils
import com.dalrania.android.utils.ConnectionUtils
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.PromoUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.VsPdfUtils
import com.dalrania.model.response.AppConfig
import com.dalrania.model.rest.google.GoogleApiKeyInterceptor
import com.dalrania.model.rest.google.GooglePlacesRestClient
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.interceptor.VsDistilInterceptor
import com.dalrania.model.rest.v2.VividEmailRestClient
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.model.rest.v2.WebServicesRestClient
import com.fatboyindustrial.gsonjodatime.Converters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orhanobut.logger.Logger
import com.squareup.picasso.Picasso
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.Multibinds
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Named
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The application-wide objects. The REST clients are set to the endpoint that [EndpointManager] resolves when the
 * graph is built (also when a client already exists in the process), and PreferencesManager is initialised before
 * anything receives it.
 */
@Module(includes = [ApplicationModule.Bindings::class])
class ApplicationModule {

    @Module
    abstract class Bindings {

        /**
         * Any request for ViewModelProvider.Factory receives ViewModelFactory, which the graph
         * must itself be able to construct.
         */
        @Binds
        abstract fun viewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

        /**
         * Declares the ViewModel map even when no module adds an entry, so injecting it yields an
         * empty map rather than a missing-binding error at compile time.
         */
        @Multibinds
        abstract fun viewModels(): Map<Class<out ViewModel>, ViewModel>
    }

    /**
     * The Application passed to the builder is the Context that every provider here asks for.
     */
    @Provides
    fun context(application: Application): Context = application

    /**
     * Not scoped: it is read from the Context on each injection.
     */
    @Provides
    fun resources(context: Context): android.content.res.Resources = context.resources

    /**
     * The qualifier keeps it apart from an activity's LifecycleOwner. The process owner follows
     * the app as a whole going to the foreground or background.
     */
    @Provides
    @Named("PROCESS_LIFECYCLE")
    fun processLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()

    /**
     * The qualifiers "IO" and "ui" are case-sensitive; injection sites must use exactly these
     * spellings.
     */
    @Provides
    @Named("IO")
    fun ioScheduler(): Scheduler = Schedulers.io()

    @Provides
    @Named("ui")
    fun uiScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    fun intentUtils(): com.dalrania.android.utils.IntentUtils = com.dalrania.android.utils.IntentUtils()

    /**
     * Gson with Joda-Time DateTime adapters registered, so date values stored in preferences can
     * be serialised. It is named to keep it apart from any other Gson binding.
     */
    @Provides
    @Singleton
    @Named("pref_gson")
    fun preferencesGson(): Gson = Converters.registerDateTime(GsonBuilder()).create()

    @Provides
    @Singleton
    fun preferencesManager(context: Context, @Named("pref_gson") gson: Gson): PreferencesManager {
        // init runs before getInstance is read, so the object returned was set up with this
        // context and this Gson.
        PreferencesManager.init(context, gson)
        return PreferencesManager.getInstance()
    }

    /**
     * Android's log: Crashlytics' own libraries (firebase-components, -installations, -sessions, datatransport) are
     * not on this build's class path, so FirebaseCrashlytics cannot start.
     */
    @Provides
    @Singleton
    fun debuggingLogger(): DebuggingLogger = object : DebuggingLogger {
        override fun crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

        // Messages go to logcat at info level under the caller's tag.
        override fun log(tag: String, message: String) {
            Log.i(tag, message)
        }

        override fun report(throwable: Throwable?) {
            // A null throwable is dropped. Anything else is logged at error level under
            // VSLogger.TAG, with its stack trace.
            throwable?.let { Log.e(VSLogger.TAG, it.message, it) }
        }
    }

    /** Installs the log adapters once per graph (a rebuilt graph replaces those of the last one). */
    @Provides
    @Singleton
    fun logger(debuggingLogger: DebuggingLogger): VSLogger {
        // Order matters: clearing has to come before configLogger, or it would remove the adapters
        // just installed.
        Logger.clearLogAdapters()
        VSLogger.configLogger(debuggingLogger)
        return VSLogger(debuggingLogger)
    }

    @Provides
    @Singleton
    fun roomDatabase(context: Context): RoomDatabase {
        // initialize runs before db is read, so the database returned belongs to this application
        // context.
        RoomDatabaseManager.initialize(context)
        return RoomDatabaseManager.db
    }

    @Provides
    @Singleton
    fun clockUtils(logger: VSLogger): ClockUtils = ClockUtils(logger)

    /**
     * DateUtils receives the singleton ClockUtils, so both hold the same instance.
     */
    @Provides
    @Singleton
    fun dateUtils(logger: VSLogger, clockUtils: ClockUtils): DateUtils = DateUtils(logger, clockUtils)

    /**
     * This client serves the app's own servers. OkHttp runs interceptors in the order they are
     * added, so auth comes first. The second interceptor gets a supplier that makes a fresh random
     * UUID string on each call.
     */
    @Provides
    @Singleton
    fun okHttpClient(context: Context, authManager: AuthManager): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(VsAuthInterceptor(AppVersion(), authManager, VsOptimizelyManager(context)))
        .addInterceptor(VsDistilInterceptor(DistilManager { UUID.randomUUID().toString() }))
        .build()

    @Provides
    @Singleton
    fun webRestClient(dataStoreProvider: DataStoreProvider, okHttpClient: OkHttpClient, authManager: AuthManager,
                      logger: VSLogger): WebRestClient {
        // EndpointManager is initialised in each client provider, because any one of them may be
        // the first to be built.
        EndpointManager.initialize(dataStoreProvider)
        // The URL is read once, when this singleton is built.
        val endpoint = EndpointManager.currentWebUriBuilder().build().toString()
        WebRestClient.initialize(endpoint, okHttpClient, authManager, logger)
        return WebRestClient.getInstance().also { it.changeBaseUrl(endpoint) }
    }

    @Provides
    @Singleton
    fun webServicesRestClient(dataStoreProvider: DataStoreProvider, okHttpClient: OkHttpClient): WebServicesRestClient {
        EndpointManager.initialize(dataStoreProvider)
        // Reads the web-services endpoint, a different builder from the one the web client uses.
        val endpoint = EndpointManager.currentWebServicesUriBuilder().build().toString()
        WebServicesRestClient.initialize(endpoint, okHttpClient)
        return WebServicesRestClient.instance.also { it.changeBaseUrl(endpoint) }
    }

    /** Not kept: each screen gets a client for the Places host the endpoint setting names now. */
    @Provides
    fun googlePlacesRestClient(context: Context, dataStoreProvider: DataStoreProvider): GooglePlacesRestClient {
        // Initialised again because this unscoped provider may run before either singleton client
        // exists.
        EndpointManager.initialize(dataStoreProvider)
        // A separate OkHttpClient that has only the API key interceptor, built from the key in the
        // string resources. The auth interceptors of the shared client are not added.
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(GoogleApiKeyInterceptor(context.getString(com.dalrania.android.R.string.google_places_api_key)))
            .build()
        // When currentGooglePlacesUrl returns null, the constructor without a URL is used.
        return EndpointManager.currentGooglePlacesUrl()?.let { GooglePlacesRestClient(httpClient, it) } ?: GooglePlacesRestClient(httpClient)
    }

    @Provides
    @Singleton
    fun emailRestClient(): VividEmailRestClient = VividEmailRestClient()

    /**
     * Built from the context with the builder's defaults; ImageLoader wraps this one instance.
     */
    @Provides
    @Singleton
    fun picasso(context: Context): Picasso = Picasso.Builder(context).build()

    @Provides
    @Singleton
    fun imageLoader(picasso: Picasso): ImageLoader = ImageLoader(picasso)

    /**
     * Connectivity comes from the injected Context, which here is the Application, and Wi-Fi from
     * the application context. The request passed in asks only for networks with internet
     * capability.
     */
    @Provides
    @Singleton
    fun connectionUtils(context: Context, logger: VSLogger): ConnectionUtils = ConnectionUtils(
        context,
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager,
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
        logger
    )

    /**
     * It is given the process lifecycle owner, so its state follows the whole app rather than one
     * screen.
     */
    @Provides
    @Singleton
    fun applicationStateManager(@Named("PROCESS_LIFECYCLE") processLifecycleOwner: LifecycleOwner): ApplicationStateManager =
        ApplicationStateManager(processLifecycleOwner)

    @Provides
    @Singleton
    fun performanceManager(): PerformanceManager = PerformanceManager()

    @Provides
    @Singleton
    fun analyticsManager(context: Context, logger: VSLogger): AnalyticsManager = AnalyticsManager(context, logger)

    @Provides
    @Singleton
    fun brazeManager(context: Context, logger: VSLogger): BrazeManager = BrazeManager(context, logger)

    @Provides
    @Singleton
    fun userAlertManager(): UserAlertManager = UserAlertManager()

    @Provides
    @Singleton
    fun googlePlayReferrerManager(context: Context, preferencesManager: PreferencesManager,
                                  queryParamManager: QueryParamManager, logger: VSLogger): GooglePlayReferrerManager =
        GooglePlayReferrerManager(context, preferencesManager, queryParamManager, logger)

    @Provides
    @Singleton
    fun exactTargetManager(logger: VSLogger): ExactTargetManager {
        // The same init-then-getInstance order as PreferencesManager: the logger is passed in
        // before the instance is read.
        ExactTargetManager.init(logger)
        return ExactTargetManager.getInstance()
    }

    @Provides
    @Singleton
    fun notificationManager(dataStoreProvider: DataStoreProvider, logger: VSLogger): NotificationManager2 =
        NotificationManager2(dataStoreProvider, logger)

    /**
     * NotificationManagerCompat is created here from the context rather than taken from the graph.
     * The other parameters are injected, and those bound in this module are the same singletons
     * everyone else receives.
     */
    @Provides
    @Singleton
    fun pushNoteManager(context: Context, analyticsManager: AnalyticsManager, exactTargetManager: ExactTargetManager,
                        preferencesManager: PreferencesManager, queryParamManager: QueryParamManager,
                        applicationStateManager: ApplicationStateManager, notificationManager: NotificationManager2,
                        @Named("PROCESS_LIFECYCLE") processLifecycleOwner: LifecycleOwner, webRestClient: WebRestClient,
                        imageLoader: ImageLoader, logger: VSLogger): PushNoteManager =
        PushNoteManager(context, analyticsManager, exactTargetManager, preferencesManager, queryParamManager,
            applicationStateManager, notificationManager, NotificationManagerCompat.from(context), processLifecycleOwner,
            webRestClient, imageLoader, logger)

    /**
     * PromoUseCase and QueryParamManager are not bound in this module, so the graph must supply
     * them from elsewhere.
     */
    @Provides
    @Singleton
    fun promoUtils(preferencesManager: PreferencesManager, queryParamManager: QueryParamManager, promoUseCase: PromoUseCase,
                   @Named("PROCESS_LIFECYCLE") processLifecycleOwner: LifecycleOwner, dateUtils: DateUtils): PromoUtils =
        PromoUtils(preferencesManager, queryParamManager, promoUseCase, processLifecycleOwner, dateUtils)

    /** The app state held when the receiver is injected. */
    @Provides
    fun appConfig(appConfigManager: AppConfigManager): AppConfig = appConfigManager.getAppConfig()

    @Provides
    @Singleton
    fun deepLinkManager(context: Context): DeepLinkManager = DeepLinkManager(context)

    @Provides
    @Singleton
    fun vsLeakCanary(): VsLeakCanary = VsLeakCanary()

    @Provides
    @Singleton
    fun pdfUtils(logger: VSLogger, context: Context): VsPdfUtils = VsPdfUtils(logger, context)

    /**
     * Wraps the shared GoogleApiAvailability instance so it can be injected.
     */
    @Provides
    @Singleton
    fun googlePlayAvailabilityManager(): com.dalrania.android.utils.GooglePlayAvailabilityManager =
        com.dalrania.android.utils.GooglePlayAvailabilityManager(com.google.android.gms.common.GoogleApiAvailability.getInstance())

    /** Facebook's login manager; the SDK is set up from the manifest's app id on first use. */
    @Provides
    fun facebookLoginManager(context: Context): com.facebook.login.LoginManager {
        // The check keeps the SDK from being set up more than once per process, even though this
        // unscoped provider runs on every injection.
        if (!com.facebook.FacebookSdk.isInitialized()) {
            // sdkInitialize is deprecated; the suppression covers only this statement.
            @Suppress("DEPRECATION")
            com.facebook.FacebookSdk.sdkInitialize(context)
        }
        // getInstance returns the SDK's shared manager, so every injection receives the same
        // object even without a scope.
        return com.facebook.login.LoginManager.getInstance()
    }

    /**
     * One CallbackManager per graph, so FacebookManager and anything else that injects it share
     * one instance.
     */
    @Provides
    @Singleton
    fun facebookCallbackManager(): com.facebook.CallbackManager = com.facebook.CallbackManager.Factory.create()

    /**
     * FacebookManager gets a new IntentUtils rather than the injected one, and an AppEventsLogger
     * made from the context.
     */
    @Provides
    @Singleton
    fun facebookApi(context: Context, loginManager: com.facebook.login.LoginManager, callbackManager: com.facebook.CallbackManager): FacebookApi =
        com.dalrania.android.managers.FacebookManager(context, loginManager, callbackManager,
            com.facebook.appevents.AppEventsLogger.newLogger(context), com.dalrania.android.utils.IntentUtils())
}
