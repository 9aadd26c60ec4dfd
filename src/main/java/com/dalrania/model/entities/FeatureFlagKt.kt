/*
 * Reified shortcut for getOptionsAs, taking the target type from T.
 */
@file:JvmName("FeatureFlagKt")

package com.dalrania.model.entities

import com.google.gson.Gson

inline fun <reified T> FeatureFlag.getOptions(gson: Gson): T? {
    return getOptionsAs(gson, T::class.java)
}
