/*
 * Base class for the app's activities, holding injected managers and wiring lifecycle-driven
 * behaviour. It adds itself and a navigation observer to its own lifecycle. It watches auth state
 * and promo validation errors only between resume and pause, and also observes session events,
 * modal promos and haptic feedback events. Dialogs requested while the activity is not started are
 * queued in pendingDialogs and run in onPostResume. It forwards resume, pause and stop to
 * getPresenter() when that is non-null, can raise screen brightness while resumed, records page
 * traces and page views, and passes outgoing intents' extras to a BundleTracker before launching.
 */
package com.dalrania.android.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.dalrania.android.dao.room.entities.Promo;
import com.dalrania.android.fragments.PromoDialogFragment;
import com.dalrania.android.managers.AnalyticsManager;
import com.dalrania.android.managers.AppConfigManager;
import com.dalrania.android.managers.AuthManager;
import com.dalrania.android.managers.BrightnessManager;
import com.dalrania.android.managers.LoyaltyProgramManager;
import com.dalrania.android.managers.PerformanceManager;
import com.dalrania.android.managers.PreferencesManager;
import com.dalrania.android.managers.QueryParamManager;
import com.dalrania.android.persistence.DataStoreProvider;
import com.dalrania.android.router.Screens;
import com.dalrania.android.router.navigator.NavigationHolderLifecycleObserver;
import com.dalrania.android.screen.splash.SplashActivity;
import com.dalrania.android.utils.BundleTracker;
import com.dalrania.android.utils.ConnectionUtils;
import com.dalrania.android.utils.DateUtils;
import com.dalrania.android.utils.FragmentTag;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.PromoUtils;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.VSLogger;
import com.dalrania.model.entities.AuthState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import unnamed.ContextProvider;
import unnamed.DialogHost;
import unnamed.LoyaltyPromoDialogFragment;
import unnamed.NavigationManager;
import unnamed.PendingAction;
import unnamed.ReferralPromoDialogFragment;
import unnamed.SessionEventManager;
import unnamed.Event;
import unnamed.StartActivityForResultRunnable;
import unnamed.StartActivityRunnable;

public abstract class VsBaseActivity extends InjectableActivity implements DialogHost, ContextProvider, LifecycleObserver {

    @Inject
    protected VSLogger logger;

    @Inject
    protected DataStoreProvider dataStoreProvider;

    @Inject
    protected AnalyticsManager sessionManager;

    @Inject
    AuthManager promoManager;

    @Inject
    protected PromoUtils promoUtils;

    @Inject
    protected PerformanceManager performanceManager;

    @Inject
    protected DateUtils dateUtils;

    @Inject
    protected PreferencesManager dialogManager;

    @Inject
    protected QueryParamManager activityEventManager;

    @Inject
    protected ViewModelProvider.Factory viewModelFactory;

    @Inject
    protected AppConfigManager authManager;

    @Inject
    protected ConnectionUtils connectionUtils;

    @Inject
    protected NavigationManager navigationManager;

    @Inject
    protected LoyaltyProgramManager screenManager;

    @Inject
    protected SessionEventManager brightnessManager;

    @Inject
    NavigationHolderLifecycleObserver navigationLifecycleObserver;

    @Inject
    protected BrightnessManager authStateManager;

    /**
     * Cached in onCreate; it is null before that.
     */
    protected Resources resources;

    /**
     * When set to true, onResume raises brightness to full and onPause puts the saved value back.
     */
    protected boolean keepScreenBright = false;
    /**
     * Holds the window brightness saved by brightenScreen, which restoreBrightness writes back.
     */
    protected float originalBrightness = 0;

    /**
     * Created in onCreate, drained in onPostResume and cleared in onDestroy. Each entry shows one
     * dialog.
     */
    private List<PendingAction> pendingDialogs;
    private BundleTracker bundleTracker;

    /**
     * True when no fragment with the promo modal tag is attached, which keeps promo dialogs from
     * stacking.
     */
    private boolean hasNoPromoModal() {
        return this.getSupportFragmentManager().findFragmentByTag(FragmentTag.PROMO_MODAL.getTag()) == null;
    }

    /**
     * Acts only while resumed, and passes a null finishActivity, which handleAuthState treats as
     * false.
     */
    private Observer<AuthState> authObserver = authState -> {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            handleAuthState(authState, null);
        }
    };

    private Observer<Event<String>> promoErrorObserver = promoValidationErrorEvent -> {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            showPromoError(promoValidationErrorEvent);
        }
    };

    /**
     * Paired with lifecycleResume. Re-adding an observer on resume makes LiveData deliver its
     * latest value again, so a stored auth state or error event can reach these observers after
     * every resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void lifecyclePause() {
        promoManager.authState().removeObserver(authObserver);
        promoUtils.getPromoValidationError().removeObserver(promoErrorObserver);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void lifecycleResume() {
        promoManager.authState().observe(this, authObserver);
        promoUtils.getPromoValidationError().observe(this, promoErrorObserver);
    }

    /**
     * Saves the current brightness and sets it to full (1). It must alternate with
     * restoreBrightness; a second call before restoring would overwrite the saved value with 1.
     * onResume and onPause keep the two calls paired.
     */
    protected void brightenScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        originalBrightness = params.screenBrightness;
        params.screenBrightness = 1;
        getWindow().setAttributes(params);
    }

    @Override
    @NonNull
    public Context getContext() {
        return this;
    }

    /**
     * Scoped to this activity through the injected factory, so the same class gives the same
     * instance across calls and configuration changes.
     */
    public <T extends ViewModel> T getViewModel2(Class<T> cls) {
        return ViewModelProviders.of(this, viewModelFactory).get(cls);
    }

    /**
     * True in both STARTED and RESUMED.
     */
    public boolean isStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * There are three outcomes. The dialog is shown now when the activity is started, no fragment
     * holds the tag and the dialog is not showing. It is queued when the activity is not started.
     * It is silently dropped when the activity is started but the tag is already used or the
     * dialog is showing. Queued entries do not check the tag again when they run.
     */
    @Override
    public void showDialogFragment(final DialogFragment dialogFragment, final String tag) {
        boolean isActive = isStarted();
        boolean showNow = isActive
                && getSupportFragmentManager().findFragmentByTag(tag) == null
                && (dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing());
        if (showNow) {
            dialogFragment.show(getSupportFragmentManager(), tag);
        } else if (!isActive) {
            logger.d("Scheduling dialog to show dialog when active: " + tag);
            pendingDialogs.add(() -> dialogFragment.show(getSupportFragmentManager(), tag));
        }
    }

    /**
     * Any bundle is merged into the intent, and the launch is posted to the UI thread through a
     * runnable that also gets the logger.
     */
    public void startActivityOnUi(Intent intent, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        runOnUiThread(new StartActivityRunnable(this, logger, intent));
    }

    public void startActivityForResultOnUi(Intent intent, Bundle bundle, int requestCode) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        runOnUiThread(new StartActivityForResultRunnable(this, logger, intent, requestCode));
    }

    /**
     * Only Unauthenticated is acted on; all other states are ignored.
     */
    protected void handleAuthState(AuthState authState, Boolean finishActivity) {
        if (authState instanceof AuthState.Unauthenticated) {
            handleUnauthenticated(finishActivity != null ? finishActivity : false);
        }
    }

    public void startSignIn(Intent destinationIntent) {
        startSignInForDestination(destinationIntent, -1, -1);
    }

    /**
     * The request code and venue region id are added only when positive, so the -1 values from
     * startSignIn leave both out. The auth screen's result returns under the SIGN_IN request code.
     */
    public void startSignInForDestination(Intent destinationIntent, int requestCode, long venueRegionId) {
        Intent intent = Screens.INSTANCE.intent(this, Screens.AUTH, null);
        if (destinationIntent != null) {
            intent.putExtra(IntentExtra.DESTINATION_INTENT.getKey(), destinationIntent);
        }
        if (requestCode > 0) {
            intent.putExtra(IntentExtra.DESTINATION_REQUEST_CODE.getKey(), requestCode);
        }
        if (venueRegionId > 0) {
            intent.putExtra(IntentExtra.VENUE_REGION_ID.getKey(), venueRegionId);
        }
        startActivityForResult(intent, RequestCode.SIGN_IN.getCode());
    }

    protected void showPromoError(Event<String> promoValidationErrorEvent){
        ViewGroup container = (ViewGroup) this.findViewById(android.R.id.content);
        promoUtils.showPromoValidationError(container, promoValidationErrorEvent);
    }
    /**
     * User data is always cleared and the auth state always reset. Only when finishActivity is
     * true does this start sign-in, with this activity's own intent as the destination, and then
     * finish.
     */
    protected void handleUnauthenticated(boolean finishActivity) {
        sessionManager.clearUserData();
        if (finishActivity) {
            startSignIn(getIntent());
            finish();
        }
        promoManager.resetAuthState();
    }

    protected void restoreBrightness() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = originalBrightness;
        getWindow().setAttributes(params);
    }

    /**
     * MainActivity and SplashActivity are excluded. Removing earlier observers first keeps
     * repeated calls from adding duplicates. Null events and events that arrive while the activity
     * is not started are ignored.
     */
    public void observeSessionEvents() {
        boolean isVsActivity = this instanceof MainActivity || this instanceof SplashActivity;
        if (!isVsActivity) {
            brightnessManager.getSessionEvents().removeObservers(this);
            brightnessManager.getSessionEvents().observe(this, screenBrightness -> {
                if (isStarted() && screenBrightness != null) {
                    brightnessManager.handleSessionEvent(screenBrightness);
                }
            });
        }
    }

    public void showPromoDialog(@NonNull Promo promo) {
        // Skipped entirely when a promo modal is already attached.
        if (hasNoPromoModal()) {
            DialogFragment promoFragment;
            // Use a specific fragment for referral and loyalty promos
            if (promo.isReferral()) {
                promoFragment = ReferralPromoDialogFragment.Companion.newInstance(promo);
            } else if (promo.isLoyaltyMultiplier()) {
                promoFragment = LoyaltyPromoDialogFragment.Companion.newInstance(promo);
            } else {
                promoFragment = PromoDialogFragment.Companion.newInstance(promo);
            }
            logger.d("Attempting to show promo dialog fragment for promo=" + promo);
            showDialogFragment(promoFragment, FragmentTag.PROMO_MODAL.getTag());
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPageName() != null) {
            performanceManager.startPageTrace(getPageName().name());
        }
        resources = getResources();
        pendingDialogs = new ArrayList<>();
        bundleTracker = new BundleTracker(logger);

        getLifecycle().addObserver(this);
        getLifecycle().addObserver(navigationLifecycleObserver);

        authStateManager.getHapticFeedbackEvents()
                .observe(this, new Observer<Event<Boolean>>() {
                    @Override
                    public void onChanged(Event<Boolean> event) {
                        // Vibrates only when the event yields content. FLAG_IGNORE_GLOBAL_SETTING
                        // makes it vibrate whatever the system haptic setting is.
                        if (event.getContentIfNotHandled() != null) {
                            getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Queued dialogs are discarded so they never run after destruction, and the presenter is
        // stopped.
        super.onDestroy();
        pendingDialogs.clear();
        if (getPresenter() != null) {
            getPresenter().stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().pause();
        }
        if (keepScreenBright) {
            restoreBrightness();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // These subscriptions happen after the subclass's onCreate has run, so overrides such as
        // canShowModalPromo already see initialised state.
        super.onPostCreate(savedInstanceState);
        observeSessionEvents();
        observeModalPromo();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs queued actions in the order they were added and removes each one after it runs. The
        // activity is started by now, so a queued call that asks to show a dialog shows it at once
        // instead of queueing it again.
        Iterator<PendingAction> iterator = pendingDialogs.iterator();
        while (iterator.hasNext()) {
            PendingAction runnable = iterator.next();
            runnable.execute();
            iterator.remove();
        }
    }

    @Override
    protected void onResume() {
        // Order: presenter resume, optional brightening, stopping the page trace, then the page
        // view. loadTime is null when there is no page name.
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().resume();
        }
        if (keepScreenBright) {
            brightenScreen();
        }
        Long loadTime = getPageName() != null ? performanceManager.stopPageTrace(getPageName().name()) : null;
        sessionManager.trackPageView(getPageName(), loadTime);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The navigator is attached again every time fragments resume.
        navigationLifecycleObserver.attachNavigator();
    }

    @Override
    public void startActivity(Intent intent) {
        // Only intents that have extras are recorded, under this activity's simple class name,
        // before the launch.
        if (intent != null && intent.getExtras() != null) {
            bundleTracker.track(getClass().getSimpleName(), intent.getExtras());
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null && intent.getExtras() != null) {
            bundleTracker.track(getClass().getSimpleName(), intent.getExtras());
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike showDialogFragment, there is no duplicate check: every call while the activity is not
     * started adds another queued show.
     */
    @Override
    public void showDialog(Dialog dialog) {
        if (isStarted()) {
            dialog.show();
        } else {
            pendingDialogs.add(dialog::show);
        }
    }

    public void observeModalPromo() {
        promoUtils.getShowModalPromo().removeObservers(this);
        // Both manager flags are read before the check. A promo is shown only when it is non-null,
        // canShowModalPromo and shouldPresentPromo are true and the manager is ready. If it is not
        // shown, the delay is tracked only when delayOnPause is set and the manager is not ready;
        // a ready manager with canShowModalPromo false does nothing.
        promoUtils.getShowModalPromo().observe(this, promo -> {
            boolean delayOnPause = brightnessManager.shouldDelayOnPause();
            boolean ready = brightnessManager.isReadyForPromo();
            if (promo != null && canShowModalPromo() && promoUtils.shouldPresentPromo() && ready) {
                promoUtils.trackPromoDisplayed();
                showPromoDialog(promo);
                brightnessManager.onPromoShown();
            } else if (delayOnPause && !ready) {
                promoUtils.trackDelayTillNextForeground();
            }
        });
    }

    /**
     * The base returns false, so no modal promo appears unless a subclass overrides this to return
     * true.
     */
    public boolean canShowModalPromo() {
        return false;
    }
}
