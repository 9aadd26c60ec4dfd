/*
 * Adds list forms of both translation directions, converting each element in order into a presized
 * list.
 */
package com.dalrania.android.dao

abstract class AbstractTranslator<T, V> : Translator<T, V> {
    fun from(entities: List<T>): List<V> = entities.mapTo(ArrayList(entities.size)) { from(it) }

    fun to(entities: List<V>): List<T> = entities.mapTo(ArrayList(entities.size)) { to(it) }
}
