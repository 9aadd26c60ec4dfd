/*
 * Turns the server's settings for this app version into a SplashState, requested once when the
 * view model is created. The request runs on the IO scheduler and the result is posted, so the
 * state is set off the main thread; clearing the view model disposes the request.
 */
package com.dalrania.android.screen.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrania.android.managers.UpdateManager
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.rest.v2.WebServicesRestClient
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named

/**
 * Asks the server's settings for this app version. An upgrade alert in them leads to the upgrade prompt;
 * none, or no answer, leads to the main screen.
 */
class SplashViewModel @Inject constructor(
    private val webServicesRestClient: WebServicesRestClient,
    private val updateManager: UpdateManager,
    @Named("IO") private val ioScheduler: Scheduler,
    private val logger: VSLogger
) : ViewModel() {

    private val state = MutableLiveData<SplashState>()
    private val disposables = CompositeDisposable()

    init {
        // firstOrError takes only the first settings emitted, and a stream that completes without
        // any ends in the error branch.
        disposables.add(webServicesRestClient.getSettings(AppVersion().versionNameFull, null, null, false)
            .firstOrError()
            .subscribeOn(ioScheduler)
            .subscribe({ settings ->
                val alert = settings.appAlert
                // The alert is stored in the update manager even when null, replacing any earlier
                // value.
                updateManager.alert = alert
                state.postValue(if (alert != null) SplashState.Upgrade(alert) else SplashState.Main)
            }, { error ->
                logger.e(error, "Settings failed to load")
                // A failed request still ends the splash, going to the main screen instead of
                // leaving the state unset.
                state.postValue(SplashState.Main)
            }))
    }

    fun navigationState(): LiveData<SplashState> = state

    override fun onCleared() {
        disposables.clear()
    }
}
