package com.dalrania.android.managers

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.dalrania.android.utils.AXSUtils
import com.dalrania.android.utils.ClockUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * This counts down once per second from 60 and requests a new bitmap each time the counter reaches
 * zero. Lifecycle events pause, resume and tear down the countdown.
 */
class AXSManagerObserver @Inject constructor(
        private val axsManager: AXSManager,
        private val axsUtils: AXSUtils,
        private val clockUtils: ClockUtils): BitmapListener, LifecycleObserver {

    companion object {
        private val timeUnit = TimeUnit.SECONDS
    }

    private var width: Long = 0
    private var height: Long = 0
    private var paused: Boolean = false

    private var counter: Int = 0
    private var quality: Int = 167

    private var pausedAtMillis: Long = 0
    private var resumedAtMillis: Long = 0

    private var currentBitmap: Bitmap? = null
    private var previousBitmap: Bitmap? = null
    private val bitmapLiveData: MutableLiveData<Bitmap?> = MutableLiveData()
    private val counterLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * publish().autoConnect() shares one upstream. It connects on the first subscriber and stays
     * connected when subscribers dispose, so stopTimer only detaches this subscription.
     */
    private var timer: Observable<Long> = axsUtils.getTimer(0, 1, timeUnit).publish().autoConnect()

    private var disposable: Disposable = Disposables.disposed()

    /**
     * Init registers itself with the AXS manager, which allows it to receive callbacks when a new image has been loaded.
     */
    init {
        axsManager.registerBitmapListener(this)
    }

    private fun restartTimer() {
        startTimer(false)
    }

    /**
     * If skipInitial is true, we're resuming the timer after a pause,
     * so the counter is reduced by the time spent paused.
     */
    private fun startTimer(skipInitial: Boolean) {
        // Example: counter 40 and a pause of 25,700 ms gives 40 - 25 = 15. The counter can go
        // negative (10 - 25 = -15), and the tick treats any value <= 0 as due.
        if (skipInitial) {
            //calculate how long had elapsed since the pause and subtract it from our counter value.
            resumedAtMillis = clockUtils.currentTimeInMillis()
            val timeSpentPausedAwayFromForegroundMS = resumedAtMillis - pausedAtMillis

            if (timeSpentPausedAwayFromForegroundMS >= 60000) {
                //if enough time has elapsed, reset the counter.
                counter = 0
            } else {
                //otherwise scale how much time has elapsed down to seconds (dump the decimal value) and decrement the counter by that many.
                counter -= (timeSpentPausedAwayFromForegroundMS / 1000).toInt()
            }
        } else {
            //full reset of the timer, so we set counter to 0
            counter = 0
        }

        //clear everything before we restart it
        stopTimer()

        //subscribe to the timer setting i to whatever time-unit, which is seconds.
        timer.subscribe(object: Consumer<Long> {
            override fun accept(i: Long?) {
                if (counter <= 0) {
                    //and every 60 seconds, load a new bitmap into the map and reset the counter to 60.
                    loadBitmap()
                    counter = 60
                }
                // The value is posted before decrementing, so observers see 60, 59, ... 1, and the
                // next tick loads again. postValue is used because ticks may arrive off the main
                // thread.
                counterLiveData.postValue(counter--)
            }
        }).let {
            disposable = it
        }
    }

    /**
     * just a convenience method to clean up all the timer disposables.
     */
    private fun stopTimer() {
        disposable.dispose()
    }

    private fun loadBitmap() {
        axsManager.requestBitmap(width, height, quality)
    }

    /**
     * Observers must not keep drawing the previous bitmap once a new one is delivered, because it
     * is recycled right after.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        previousBitmap = currentBitmap
        currentBitmap = bitmap
        bitmapLiveData.value = bitmap
        previousBitmap?.recycle()
        previousBitmap = null
    }

    /**
     * Clearing paused makes the next ON_RESUME a full reset with an immediate load. The size is
     * used for every later request.
     */
    fun observe(lifecycleOwner: LifecycleOwner, width: Long, height: Long): LiveData<Bitmap?> {
        this.width = width
        this.height = height
        paused = false
        lifecycleOwner.lifecycle.addObserver(this)
        return bitmapLiveData
    }

    fun getCounterData(): MutableLiveData<Int> {
        return counterLiveData
    }

    /**
     * Null sizes keep the old ones, but the timer still restarts with counter 0, so a load happens
     * on the first tick.
     */
    fun updateSize(width: Long?, height: Long?) {
        if (width != null && height != null) {
            this.width = width
            this.height = height
        }
        restartTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        this.paused = true
        pausedAtMillis = clockUtils.currentTimeInMillis()
        this.stopTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun start() {
        this.startTimer(paused)
    }

    /**
     * The bitmap is cleared from LiveData before it is recycled, so observers never receive a
     * recycled bitmap. setValue requires the main thread.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        this.paused = false
        this.stopTimer()
        this.counter = 60

        counterLiveData.value = counter
        bitmapLiveData.value = null
        currentBitmap?.recycle()
        currentBitmap = null
    }
}
