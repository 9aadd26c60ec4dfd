/*
 * Retrofit call-adapter factory that lets the stock RxJava2CallAdapterFactory build the reactive
 * return types, then rewraps each stream so any error it emits arrives as a RetrofitException. get
 * only wraps types the stock factory accepts. The wrapper's adapt attaches onErrorResumeNext to
 * Observable, Single, Completable, Flowable and Maybe, and returns anything else untouched.
 */
package com.dalrania.model.rest.adapter

import com.dalrania.model.rest.RetrofitException

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.io.IOException
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * RxJava2CallAdapterFactory whose streams fail with RetrofitException instead of the raw
 * HttpException, IOException or other error.
 */
class Rx2ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        fun create(): CallAdapter.Factory = Rx2ErrorHandlingCallAdapterFactory()
    }

    /**
     * The stock factory is created without a scheduler, so each call runs on the thread that
     * subscribes.
     */
    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A null from the stock factory means the return type is not one it handles, so Retrofit
        // tries other factories.
        val wrapped = original.get(returnType, annotations, retrofit) ?: return null
        return RxCallAdapterWrapper(retrofit, wrapped)
    }

    private class RxCallAdapterWrapper<R>(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<R, *>
    ) : CallAdapter<R, Any> {

        /**
         * The body type is unchanged, so Retrofit converts responses exactly as the stock adapter
         * expects.
         */
        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<R>): Any {
            // Example: a Single that fails with an HttpException for a 404 resumes as Single.error
            // carrying a RetrofitException of kind HTTP with that response.
            return when (val adapted = wrapped.adapt(call)) {
                is Observable<*> -> adapted.onErrorResumeNext { t: Throwable -> Observable.error(asRetrofitException(t)) }
                is Single<*> -> adapted.onErrorResumeNext { t: Throwable -> Single.error(asRetrofitException(t)) }
                is Completable -> adapted.onErrorResumeNext { t -> Completable.error(asRetrofitException(t)) }
                is Flowable<*> -> adapted.onErrorResumeNext { t: Throwable -> Flowable.error(asRetrofitException(t)) }
                is Maybe<*> -> adapted.onErrorResumeNext { t: Throwable -> Maybe.error(asRetrofitException(t)) }
                else -> adapted!!
            }
        }

        private fun asRetrofitException(throwable: Throwable): RetrofitException {
            // An existing RetrofitException passes through unchanged, so wrapping twice never
            // nests it. An HttpException without a response falls back to an unexpected error.
            return when (throwable) {
                is RetrofitException -> throwable
                is HttpException -> throwable.response()
                    ?.let { RetrofitException.httpError(it.raw().request.url.toString(), it, retrofit) }
                    ?: RetrofitException.unexpectedError(throwable)
                is IOException -> RetrofitException.networkError(throwable)
                else -> RetrofitException.unexpectedError(throwable)
            }
        }
    }
}
