/*
 * Lowercases AM and PM, matched ignoring case, so "7:30PM" becomes "7:30pm".
 */
@file:JvmName("DateUtilsKt")

package com.dalrania.android.utils

fun String.replacePMAMWithLowercase(): String {
    return this.replace(DateUtils.PM, DateUtils.LOWERCASE_PM, true)
        .replace(DateUtils.AM, DateUtils.LOWERCASE_AM, true)
}
