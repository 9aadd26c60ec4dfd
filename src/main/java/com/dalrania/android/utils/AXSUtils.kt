/*
 * Runs bitmap-producing work off the main thread and supplies a periodic tick stream, both with
 * RxJava, from a stateless injectable singleton.
 */
package com.dalrania.android.utils

import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AXSUtils @Inject constructor()  {

    /**
     * The callable runs on the computation scheduler and method receives its Bitmap on the main
     * thread; the caller owns the returned Disposable.
     */
    fun getAsyncObservable(callable: Callable<Bitmap>, method: (Bitmap) -> Unit) : Disposable {

        return Observable.fromCallable(callable)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->  method(result) }
    }

    fun getTimer(initialDelay: Long, refreshRate: Long, refreshTimeUnit: TimeUnit): Observable<Long> {
        // Emits 0, 1, 2, … after initialDelay, then once per refreshRate, only once subscribed.
        return Observable.interval(initialDelay, refreshRate, refreshTimeUnit)

    }
}
