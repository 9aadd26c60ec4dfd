// Stand-in for gson-jodatime's com.fatboyindustrial.gsonjodatime.Converters (library not served): the
// Joda DateTime converter that VividApp registers, writing ISO-8601 text and reading it back with its offset.
package com.fatboyindustrial.gsonjodatime

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type

/**
 * Only the DateTime converter is here; the real Converters also has registerAll and register
 * methods for LocalDate, Duration and other Joda types.
 */
object Converters {

    @JvmStatic
    fun registerDateTime(builder: GsonBuilder): GsonBuilder =
        builder.registerTypeAdapter(DateTime::class.java, DateTimeConverter())

    private class DateTimeConverter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

        override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(ISODateTimeFormat.dateTime().print(src))

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
            val text = json.asString
            if (text.isNullOrEmpty()) {
                return null
            }
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(text)
        }
    }
}
