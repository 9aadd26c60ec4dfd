package com.selviren.mobile.sdk.core.util

/**
 * A failed [Result] whose exception carries [message].
 */
internal fun failureResult(message: String): Result<Unit> = Result.failure(RuntimeException(message))
