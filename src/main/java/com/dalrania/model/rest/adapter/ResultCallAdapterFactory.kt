/*
 * Retrofit call-adapter factory for Call<Result<X>> return types; the calls it produces always
 * complete with a successful Response that wraps a Result. get recognises that return shape.
 * ResultCallAdapter tells Retrofit to convert the body as X. ResultCall wraps the real call and
 * maps each outcome: a 2xx body becomes Result.Success, while a non-2xx status, a null body or a
 * thrown error becomes a RetrofitException turned into a Result by toResultError. Cancel, clone
 * and the other control methods pass through to the wrapped call.
 */
package com.dalrania.model.rest.adapter

import com.dalrania.model.entities.Result
import com.dalrania.model.entities.toResultError
import com.dalrania.model.rest.RetrofitException

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.Request
import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets `suspend` service functions return Result<T>: the call never throws, a body becomes
 * Result.Success and every failure a Result.Error (through toResultError()).
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Any return type that is not a parameterised Call is left to other factories by returning
        // null.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        // Example: Call<Result<User>> passes both checks and User becomes the body type, while
        // Call<User> or a raw Result yields null.
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        return ResultCallAdapter<Any>(getParameterUpperBound(0, resultType), retrofit)
    }

    private class ResultCallAdapter<T : Any>(
        private val bodyType: Type,
        private val retrofit: Retrofit
    ) : CallAdapter<T, Call<Result<T>>> {

        /**
         * Retrofit converts the response body as this inner type, not as Result.
         */
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Call<Result<T>> = ResultCall(call, retrofit)
    }

    private class ResultCall<T : Any>(
        private val delegate: Call<T>,
        private val retrofit: Retrofit
    ) : Call<Result<T>> {

        override fun enqueue(callback: Callback<Result<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Both outcomes go through the caller's onResponse, so this wrapper never
                    // calls the caller's onFailure.
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(failureResult(t)))
                }
            })
        }

        override fun execute(): Response<Result<T>> {
            val result = try {
                // Any Throwable from the blocking call, whether an IOException or not, is folded
                // into an error result instead of propagating.
                toResult(delegate.execute())
            } catch (t: Throwable) {
                failureResult(t)
            }
            return Response.success(result)
        }

        private fun toResult(response: Response<T>): Result<T> {
            if (!response.isSuccessful) {
                // A non-2xx status keeps the raw response and this Retrofit, so getBodyAs can
                // later parse the error body with the same converters. The URL is taken from the
                // request that was actually sent.
                return RetrofitException.httpError(response.raw().request.url.toString(), response, retrofit)
                    .toResultError()
            }
            // A 2xx reply with no body, such as a 204, is reported as an unexpected error because
            // Success needs a non-null value.
            val body = response.body()
                ?: return RetrofitException.unexpectedError(IllegalStateException("Response body is null"))
                    .toResultError()
            return Result.Success(body)
        }

        /**
         * An IOException counts as a network failure; anything else, such as a conversion error,
         * counts as unexpected.
         */
        private fun failureResult(t: Throwable): Result<T> =
            (if (t is IOException) RetrofitException.networkError(t) else RetrofitException.unexpectedError(t))
                .toResultError()

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        /**
         * Cloning also clones the delegate, so the copy can run even after this call has been
         * executed.
         */
        override fun clone(): Call<Result<T>> = ResultCall(delegate.clone(), retrofit)

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
