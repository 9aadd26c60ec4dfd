/*
 * Converts a FeatureFlag to and from JSON, keeping its "options" as raw JSON text rather than a
 * typed structure. Deserialization reads the enabled flag and stores the options subtree as a
 * string. Serialization parses that string back into a tree, so the options are written out as
 * JSON rather than as a quoted string.
 */
package com.dalrania.model.rest.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dalrania.model.entities.FeatureFlag

import java.lang.reflect.Type

import unnamed.MoneyFormatter

class FeatureFlagDeserializer : BaseJsonDeserializer<FeatureFlag>(), JsonSerializer<FeatureFlag> {

    /**
     * Created once per instance and reused by serialize to turn stored options text back into a
     * JsonElement.
     */
    private val jsonParser = JsonParser()

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FeatureFlag {
        val featureFlag = FeatureFlag()

        val jsonObject = json.asJsonObject
        featureFlag.enabled = getBoolean(jsonObject.get("enabled"))

        jsonObject.get("options")?.let {
            if (!it.isJsonNull) {
                // toString gives compact JSON, so {"a": 1} is stored as the text {"a":1}. Absent
                // or null options leave the field untouched.
                featureFlag.options = jsonObject.get("options").toString()
            }
        }

        return featureFlag
    }

    override fun serialize(featureFlag: FeatureFlag?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return featureFlag?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty("enabled", it.enabled)
            // Options are written only when MoneyFormatter.hasText accepts the stored text, and
            // otherwise the output holds just "enabled". Stored text that is not valid JSON makes
            // parse throw.
            if (MoneyFormatter.hasText(it.options)) {
                jsonObject.add("options", jsonParser.parse(it.options))
            }
            jsonObject
        }
    }

}
