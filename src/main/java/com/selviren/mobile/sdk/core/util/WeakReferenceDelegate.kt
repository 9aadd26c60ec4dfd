package com.selviren.mobile.sdk.core.util

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * Property delegate that holds its value weakly: reads give null once the value has been collected.
 */
internal class WeakReferenceDelegate<T : Any>(value: T?) {

    private val reference: WeakReference<T>? = value?.let { WeakReference(it) }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()
}
