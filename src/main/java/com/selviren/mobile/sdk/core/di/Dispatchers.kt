package com.selviren.mobile.sdk.core.di

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers the SDK runs its work on.
 */
internal object Dispatchers {

    val main: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Main

    val io: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.IO
}
