package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Tracks the app's foreground sessions. Each return of the process to the foreground starts a session and
 * posts its start time; the session counts as begun once a screen has handled that event. A modal promo is
 * shown at most once per begun session, and waits for the next one while the app is in the background.
 */
@Singleton
class SessionEventManager @Inject constructor(
    @Named("PROCESS_LIFECYCLE") private val processLifecycleOwner: LifecycleOwner
) {

    private val sessionEvents = MutableLiveData<Event<Long>>()
    private var sessionBegun = false
    private var promoShown = false

    init {
        processLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                sessionBegun = false
                promoShown = false
                sessionEvents.value = Event(System.currentTimeMillis())
            }
        })
    }

    fun getSessionEvents(): LiveData<Event<Long>> = sessionEvents

    fun handleSessionEvent(event: Event<Long>) {
        if (event.getContentIfNotHandled() != null) {
            sessionBegun = true
        }
    }

    fun shouldDelayOnPause(): Boolean =
        !processLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    fun isReadyForPromo(): Boolean = sessionBegun && !promoShown

    fun onPromoShown() {
        promoShown = true
    }
}
