/*
 * Supplies null-tolerant readers that the Gson deserializers in this package share. Each reads one
 * element and falls back to a default when the element is absent or JSON null. The numeric and
 * boolean readers default to zero or false, while the BigDecimal and String readers return null.
 */
package com.dalrania.model.rest.deserializer

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.math.BigDecimal

abstract class BaseJsonDeserializer<T> : JsonDeserializer<T> {
    /**
     * A key missing from a JsonObject arrives as Kotlin null and a JSON null arrives as JsonNull,
     * and both give 0 here, so {"id": null} and {} read the same. A value that is present but not
     * numeric still throws from asInt.
     */
    protected fun getInt(jsonElement: JsonElement?) = if (jsonElement != null && !jsonElement.isJsonNull) jsonElement.asInt else 0

    protected fun getLong(jsonElement: JsonElement?) = if (jsonElement != null && !jsonElement.isJsonNull) jsonElement.asLong else 0L

    protected fun getDouble(jsonElement: JsonElement?) = if (jsonElement != null && !jsonElement.isJsonNull) jsonElement.asDouble else 0.0

    protected fun getBoolean(jsonElement: JsonElement?) = if (jsonElement != null && !jsonElement.isJsonNull) jsonElement.asBoolean else false

    protected fun getBigDecimal(jsonElement: JsonElement?): BigDecimal? = if (jsonElement != null && !jsonElement.isJsonNull) jsonElement.asBigDecimal else null

    protected fun getString(jsonElement: JsonElement?): String? = if (jsonElement != null && !jsonElement.isJsonNull) jsonElement.asString else null
}
