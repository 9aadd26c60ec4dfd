/*
 * String helpers: ST or DT becomes T (EST to ET), and AM/PM become a/p.
 */
@file:JvmName("DateHolderKt")

package com.dalrania.android.utils

fun String.replaceDaylightSavingsToken(): String =  """(S|D)T""".toRegex().replace(this, "T")

fun String.replacePMAMWithPA(): String = replace("PM", "p", true).replace("AM", "a", true)
