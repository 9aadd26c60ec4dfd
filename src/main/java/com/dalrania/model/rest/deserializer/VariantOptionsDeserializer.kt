/*
 * Builds a Variant from JSON by reading its analytics key, analytics label and variant name
 * through the base helpers. The "options" subtree is kept as raw JSON text.
 */
package com.dalrania.model.rest.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.dalrania.model.entities.Variant

import java.lang.reflect.Type

class VariantOptionsDeserializer : BaseJsonDeserializer<Variant>() {


    companion object {
        const val KEY_OPTIONS = "options"
        const val KEY_VARIANT = "variant"
        const val KEY_ANALYTICS = "analyticsKey"
        const val KEY_ANALYTICS_LABEL = "analyticsLabel"
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Variant {
        val variant = Variant()

        val jsonObject = json.asJsonObject
        // analyticsKey defaults to 0 when missing or null, and a non-numeric value throws.
        variant.analyticsKey = getInt(jsonObject.get(KEY_ANALYTICS))
        variant.analyticsLabel = getString(jsonObject.get(KEY_ANALYTICS_LABEL))
        variant.variant = getString(jsonObject.get(KEY_VARIANT))

        // An absent key, handled by the run branch, or a JSON null, handled by the else branch,
        // both set options to null. Any other value is stored as its compact JSON text, so ["a",
        // "b"] becomes ["a","b"].
        jsonObject.get(KEY_OPTIONS)?.let {
            if (!it.isJsonNull) {
                variant.options = jsonObject.get(KEY_OPTIONS).toString()
            } else {
                variant.options = null
            }
        } ?: run {
            variant.options = null
        }

        return variant
    }

}
