/*
 * Gson adapter between JSON strings and Joda DateTime values. Reading tries each parser DateFormat
 * supplies and returns the result in GMT; writing prints the full ISO-8601 form with milliseconds
 * and offset.
 */
package com.dalrania.android.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalrania.model.entities.DateFormat;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;

public class TimezoneDateTimeAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null or a JSON object maps to null rather than to an error.
        if (json == null || json.isJsonNull() || json.isJsonObject()) {
            return null;
        }
        DateTime date = null;
        String value = json.getAsString();
        // With a null printer the formatter can only parse. It tries the parsers in turn and reads
        // input without a zone as GMT. If none match, it throws IllegalArgumentException, which is
        // not caught here.
        DateTimeFormatter parser = new DateTimeFormatterBuilder()
                .append(null, DateFormat.Companion.getDateTimeParsers()).toFormatter()
                .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT")))
                .withLocale(Locale.US);
        date = parser.parseDateTime(value);
        return date;
    }

    @Override
    public JsonElement serialize(DateTime date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(ISODateTimeFormat.dateTime().print(date));
    }
}
