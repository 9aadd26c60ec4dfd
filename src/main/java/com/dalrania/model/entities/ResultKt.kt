/*
 * Adapts RxJava streams into Result streams. toResult emits Loading first, maps each item to
 * Success and turns an upstream error into a final Error item instead of a terminal error.
 * toResultError builds that Error, classifying the throwable by its RetrofitException kind and
 * HTTP status. subscribeResult then sends each emitted Result to the matching callback.
 */
package com.dalrania.model.entities

import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

fun <T : Any> Observable<Result<T>>.subscribeResult(
    onLoading: ((Result.Loading<T>) -> Unit)? = null,
    onSuccess: (Result.Success<T>) -> Unit,
    onError: (Result.Error<T>) -> Unit
): Disposable =
    subscribe(
        { result ->
            when (result) {
                is Result.Loading<T> -> onLoading?.invoke(result)
                is Result.Success<T> -> onSuccess(result)
                is Result.Error<T> -> onError(result)
            }
        },
        { onError(it.toResultError()) }
    )

/**
 * Emits Unit on completion so a Completable can enter the same Result pipeline.
 */
fun Completable.toResult(doOnError: ((Throwable) -> Unit)? = null): Observable<Result<Unit>> = toSingleDefault(Unit)
    .toObservable()
    .toResult(doOnError)

fun <T : Any> Throwable.toResultError(doOnError: ((Throwable) -> Unit)? = null): Result.Error<T> {
    // The callback sees the raw throwable before classification.
    doOnError?.invoke(this)
    var errorCode: Int? = null
    var type: Result.Error.Type = Result.Error.Type.OTHER
    var response: BaseErrorResponse? = null
    if (this is RetrofitException) {
        if (this.kind == RetrofitException.Kind.HTTP) {
            try {
                // If the body fails to parse, response stays null while the type is still set.
                response = getBodyAs(BaseErrorResponse::class.java)
            } catch (ex: Exception) {
            }
            // 401 gives UNAUTHENTICATED; other codes give HTTP(code), e.g. 500 gives HTTP(500);
            // with no response the type stays OTHER.
            type = if (this.response?.code() == 401) {
                Result.Error.Type.UNAUTHENTICATED
            } else {
                errorCode = this.response?.code()
                if (errorCode != null) {
                    Result.Error.Type.HTTP(this.response.code())
                } else {
                    type
                }
            }
        } else if (kind == RetrofitException.Kind.NETWORK) {
            // Throwables that are not RetrofitException, and other kinds, stay OTHER.
            type = Result.Error.Type.NETWORK
        }
    }

    return Result.Error(
        type = type,
        baseErrorResponse = response,
        throwable = this
    )
}

fun <T : Any> Single<T>.toResult(doOnError: ((Throwable) -> Unit)? = null): Observable<Result<T>> = toObservable()
    .toResult(doOnError)

fun <T : Any> Observable<T>.toResult(doOnError: ((Throwable) -> Unit)? = null): Observable<Result<T>> = map<Result<T>> { Result.Success(it) }
    .startWith(Result.Loading<T>())
    .onErrorReturn { it.toResultError(doOnError) }

fun <T : Any> Flowable<T>.toResult(doOnError: ((Throwable) -> Unit) = {}): Flowable<Result<T>> = map<Result<T>> { Result.Success(it) }
    .startWith(Result.Loading<T>())
    .onErrorReturn { it.toResultError(doOnError) }
