package com.selviren.mobile.sdk.core.util

import com.google.gson.Gson

internal object ParserUtil {

    private val gson = Gson()

    /**
     * The JSON text of [value].
     */
    fun serialize(value: Any?): String = gson.toJson(value)
}
