/*
 * Gives the Class of a translator's type arguments, resolved at the call site.
 */
@file:JvmName("TranslatorKt")

package com.dalrania.android.dao

inline fun <reified T, V> Translator<T, V>.getFirstType(): Class<T> = T::class.java
inline fun <T, reified V> Translator<T, V>.getSecondType(): Class<V> = V::class.java
