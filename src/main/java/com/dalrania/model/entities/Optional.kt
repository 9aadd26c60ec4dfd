/*
 * A sealed container that holds either no value (None) or a single value (Value), so an absent
 * value can be passed where null is not usable.
 */
package com.dalrania.model.entities

sealed class Optional<out T> {
    class None<out T> : Optional<T>()
    data class Value<out T>(val value: T) : Optional<T>()
}
