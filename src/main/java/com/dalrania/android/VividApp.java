/*
 * Sets up the whole application process. Dagger builds the component that fills the @Inject
 * fields, and onCreate then runs a fixed start-up sequence: time zone defaults, debug StrictMode,
 * a fallback RxJava error handler, push, preferences, persistence migration, the attribution and
 * deep-link SDKs, and lifecycle callbacks. DaggerApplication injects the fields during its own
 * onCreate, so every step that uses them comes after super.onCreate(). ActivityLifecycleTracker
 * and FragmentLifecycleTracker share one BundleTracker, so saved-state bundles from activities and
 * from fragments are reported through the same object. The activity tracker also forwards pause
 * and resume to Adjust and to the Braze manager.
 */
package com.dalrania.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.appboy.AppboyLifecycleCallbackListener;
import com.fatboyindustrial.gsonjodatime.Converters;
import com.google.gson.GsonBuilder;
import com.dalrania.android.activities.MainActivity;
import com.dalrania.android.dao.OldPersistenceMigration;
import com.dalrania.android.managers.ApplicationStateManager;
import com.dalrania.android.managers.AnalyticsManager;
import com.dalrania.android.managers.AppStartupManager;
import com.dalrania.android.managers.BrazeManager;
import com.dalrania.android.managers.ExactTargetManager;
import com.dalrania.android.managers.GooglePlayReferrerManager;
import com.dalrania.android.managers.ImageLoader;
import com.dalrania.android.managers.NotificationManager2;
import com.dalrania.android.managers.PerformanceManager;
import com.dalrania.android.managers.PreferencesManager;
import com.dalrania.android.managers.PushNoteManager;
import com.dalrania.android.managers.QueryParamManager;
import com.dalrania.android.managers.UserAlertManager;
import com.dalrania.android.persistence.DataStoreProvider;
import com.dalrania.android.screen.splash.SplashActivity;
import com.dalrania.android.utils.BuildVarWrapper;
import com.dalrania.android.utils.BundleTracker;
import com.dalrania.android.utils.ConnectionUtils;
import com.dalrania.android.utils.DateUtils;
import com.dalrania.android.utils.PushNoteManagerHolder;
import com.dalrania.android.utils.RegionUtils;
import com.dalrania.android.utils.VSLogger;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.rest.v2.VividEmailRestClient;
import com.dalrania.model.rest.v2.WebRestClient;
import com.dalrania.model.rest.v2.WebServicesRestClient;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.branch.referral.Branch;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTimeZone;

import unnamed.ActivityBindingModule;
import unnamed.ApplicationModule;
import unnamed.AppComponent;
import unnamed.DaggerAppComponent;
import unnamed.DebuggingLogger;
import unnamed.QueryParamAttributionListener;
import unnamed.RxErrorHandlers;
import unnamed.VsLeakCanary;

public class VividApp extends DaggerApplication {

    @Inject
    VividEmailRestClient emailRestClient;
    @Inject
    WebRestClient webRestClient;
    @Inject
    WebServicesRestClient webServicesRestClient;
    @Inject
    VsLeakCanary vsLeakCanary;
    @Inject
    ApplicationStateManager applicationStateManager;
    @Inject
    PerformanceManager performanceManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    BrazeManager brazeManager;
    @Inject
    QueryParamManager queryParamManager;
    @Inject
    UserAlertManager userAlertManager;
    @Inject
    DateUtils dateUtils;
    @Inject
    ImageLoader imageLoader;
    @Inject
    ConnectionUtils connectionUtils;
    @Inject
    DebuggingLogger debuggingLogger;
    @Inject
    PushNoteManager pushNoteManager;
    /**
     * The qualifier selects the Scheduler bound under the name IO; in this class it is used only
     * for the old-persistence migration.
     */
    @Named("IO")
    @Inject
    Scheduler ioScheduler;
    @Inject
    DataStoreProvider dataStoreProvider;
    @Inject
    GooglePlayReferrerManager googlePlayReferrerManager;
    @Inject
    NotificationManager2 notificationManager;
    @Inject
    VSLogger logger;

    /**
     * Creates the builder for the Dagger generated application component.
     */
    public AppComponent.Builder applicationBuilder() {
        // The component is given this Application instance and new module instances;
        // applicationInjector() builds it, and DaggerApplication uses the result to fill the
        // fields declared above.
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.application(this);
        builder.appModule(new ApplicationModule());
        builder.activityModule(new ActivityBindingModule());
        return builder;
    }

    @Override
    public AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return applicationBuilder().build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex has to be installed here, before onCreate runs and before any class from a
        // secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Joda-Time's Android time zone data is set up before the default zone is changed below.
        JodaTimeAndroid.init(this);

        // By default Joda-Time assumes local timezone; use UTC as the default
        DateTimeZone.setDefault(DateTimeZone.UTC);

        // In debug builds, StrictMode reports every thread and VM policy violation it can detect
        // to the log only, with no crash.
        if (BuildVarWrapper.INSTANCE.getDEBUG()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
        // The @Inject fields are filled inside DaggerApplication.onCreate, so logger and the
        // managers must not be used above this line.
        super.onCreate();

        logger.silent("Creating application");

        // The APPLICATION trace runs until stopTrace near the end of onCreate, so the duration it
        // reports covers only the start-up work below this point.
        performanceManager.startTrace(PerformanceTrace.APPLICATION);

        vsLeakCanary.install();

        googlePlayReferrerManager.start();

        // The cause is unwrapped first, so an UndeliverableException that wraps an IOException is
        // logged rather than rethrown. Network errors and interruptions are logged and dropped.
        // NullPointerException, IllegalArgumentException and IllegalStateException are treated as
        // bugs and handed to the current thread's uncaught exception handler. Any other error is
        // only logged.
        RxErrorHandlers.setErrorHandler(throwable -> {
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }
            if (throwable instanceof IOException) {
                logger.e(throwable, "Network Exception thrown to rx error handler");
                return;
            }
            if (throwable instanceof InterruptedException) {
                logger.e(throwable, "Blocking code was interrupted by a dispose call");
                return;
            }
            if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            if (throwable instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                return;
            }

            logger.e(throwable, "Undeliverable exception received, not sure what to do");
        });

        String adjustAppToken;
        String exactTargetAppId;
        String exactTargetAccessToken;
        String adjustEnvironment;
        // Debug builds keep VERBOSE Adjust logging and the sandbox values; release builds switch
        // to the production environment and raise the log level to WARN.
        LogLevel logLevel = LogLevel.VERBOSE;
        if (BuildVarWrapper.INSTANCE.getDEBUG()) {
            adjustAppToken = "ADJUST_APP_TOKEN";
            adjustEnvironment = "sandbox";

            exactTargetAppId = "SANDBOX_EXACT_TARGET_APP_ID";
            exactTargetAccessToken = "SANDBOX_EXACT_TARGET_ACCESS_TOKEN";
        } else {
            adjustAppToken = "ADJUST_APP_TOKEN";
            adjustEnvironment = "production";

            exactTargetAppId = "PRODUCTION_EXACT_TARGET_APP_ID";
            exactTargetAccessToken = "PRODUCTION_EXACT_TARGET_ACCESS_TOKEN";
            logLevel = LogLevel.WARN;
        }

        // ExactTargetManager needs init before getInstance. The holder is passed in empty and gets
        // pushNoteManager only further down, after the notification channels have been created.
        ExactTargetManager.Companion.init(logger);
        PushNoteManagerHolder pushNoteManagerHolder = new PushNoteManagerHolder();
        ExactTargetManager.Companion.getInstance().initialize(this, exactTargetAppId, exactTargetAccessToken, pushNoteManagerHolder);

        // log the commit SHA this code was compiled against
        debuggingLogger.log("Commit", "a66d07111");
        debuggingLogger.log("Build Time", "Tue Jul 27, 2021, 7:08:14 AM UTC");

        if (BuildVarWrapper.INSTANCE.getDEBUG()) {
            debuggingLogger.log("Branch", "HEAD");
            debuggingLogger.log("Build Flavor", "base");
        }

        imageLoader.disableIndicators();

        connectionUtils.init();
        // Preferences are serialised with a Gson that has the Joda DateTime converters registered.
        // RegionUtils is then given that same instance, so PreferencesManager must be initialised
        // first.
        PreferencesManager.Companion.init(this, Converters.registerDateTime(new GsonBuilder()).create());
        PreferencesManager preferencesManager = PreferencesManager.Companion.getInstance();
        RegionUtils.initialize(preferencesManager);

        // This runs after PreferencesManager and RegionUtils are initialised, and it is given the
        // IO scheduler for its work.
        OldPersistenceMigration.INSTANCE.migrateFromOldPersistence(this, ioScheduler);

        AppStartupManager.initialize();

        pushNoteManager.createNotificationChannels(this);

        // From here on, the holder handed to ExactTargetManager above refers to the injected
        // PushNoteManager.
        pushNoteManagerHolder.setPushNoteManager(pushNoteManager);

        // Init Adjust
        AdjustConfig config = new AdjustConfig(this, adjustAppToken, adjustEnvironment);
        // This lets the Adjust SDK keep sending tracking data while the app is in the background.
        config.setSendInBackground(true);
        config.setLogLevel(logLevel);
        config.setOnAttributionChangedListener(new QueryParamAttributionListener(queryParamManager, logger));
        // The deferred deep link is only logged here; returning true tells Adjust to go on and
        // open it.
        config.setOnDeeplinkResponseListener(deeplink -> {
            logger.d("Adjust deeplink - " + deeplink.toString());
            return true;
        });
        // The advertising ID comes back through a callback and is stored on queryParamManager, so
        // it may not be set yet when onCreate returns.
        Adjust.getGoogleAdId(this, advertisingId -> {
            queryParamManager.setAdvertisingId(advertisingId);
            logger.d("Google Advertising ID - " + advertisingId);
        });
        // Adjust.onCreate takes the finished config, so every setter above has to run before this
        // call.
        Adjust.onCreate(config);

        // Debug builds allow remote debugging of WebView content, and put Branch into logging and
        // test mode before the Branch instance is created below.
        if (BuildVarWrapper.INSTANCE.getDEBUG()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (BuildVarWrapper.INSTANCE.getDEBUG()) {
            Branch.enableLogging();
            Branch.enableTestMode();
        }

        // Branch
        Branch.getAutoInstance(this);

        preferencesManager.flush();

        // clear any listing sessions that may not have been deleted
        dataStoreProvider.getNewListingSessionStore().deleteAll();

        // This is the duration in milliseconds since startTrace at the top of onCreate.
        Long duration = performanceManager.stopTrace(PerformanceTrace.APPLICATION);
        logger.d("Application took " + duration + " ms to start");

        // Callbacks are dispatched in the order they are registered, so for each activity event
        // this tracker runs before the Braze listener.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(brazeManager));

        // Activities handed to the Braze lifecycle listener
        Set inAppMessageCollectionPoints = new HashSet<>();
        inAppMessageCollectionPoints.add(com.dalrania.android.screen.splash.SplashActivity.class);
        inAppMessageCollectionPoints.add(MainActivity.class);

        // The listener takes this set as the list of activities on which in-app messages are
        // registered; other activities are left out.
        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(inAppMessageCollectionPoints));

        brazeManager.initialize();

        brazeManager.registerPushHandler();
    }

    /**
     * One instance serves every activity for the life of the process. It registers a single
     * FragmentLifecycleTracker on each FragmentActivity's support FragmentManager and removes it
     * again when that activity is destroyed.
     */
    private static final class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {

        /**
         * The BundleTracker gets a new VSLogger, not the app's injected one, and is shared with
         * fragmentTracker so activity and fragment bundles go through one object.
         */
        private BundleTracker bundleTracker = new BundleTracker(new VSLogger());
        private FragmentLifecycleTracker fragmentTracker = new FragmentLifecycleTracker(bundleTracker);
        private BrazeManager brazeManager;

        ActivityLifecycleTracker(BrazeManager brazeManager) {
            this.brazeManager = brazeManager;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // recursive = true also covers child fragments nested inside other fragments.
            // Activities that are not a FragmentActivity have no support manager and are skipped.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity)activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentTracker, true /*recursive*/);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        /**
         * Adjust tracks sessions from these pause and resume calls, so every activity must forward
         * both.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            brazeManager.handleActivityResumed();
            Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Each saved-state bundle is labelled with the activity's simple class name, for
            // example MainActivity.
            bundleTracker.track(activity.getClass().getSimpleName(), outState);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // This removes the same tracker instance that onActivityCreated registered on this
            // activity's manager.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity)activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentTracker);
            }
        }
    }

    /**
     * Reports each fragment's saved-state bundle to the shared BundleTracker, labelled with the
     * fragment's simple class name.
     */
    private static final class FragmentLifecycleTracker extends FragmentManager.FragmentLifecycleCallbacks {

        private BundleTracker bundleTracker;

        FragmentLifecycleTracker(BundleTracker bundleTracker) {
            this.bundleTracker = bundleTracker;
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment fragment, Bundle outState) {
            bundleTracker.track(fragment.getClass().getSimpleName(), outState);
        }
    }
}
