package com.dalrania.android.dao

/**
 * Two-way mapping between a type T and a type V.
 */
interface Translator<T, V> {

    /**
     * Translate from one entity to the next
     */
    fun from(entity: T): V

    /**
     * Translate back from the second entity to the first
     */
    fun to(entity: V): T

}
