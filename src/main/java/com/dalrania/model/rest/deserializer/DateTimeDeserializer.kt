/*
 * Turns a JSON date-time value into a Joda DateTime by handing its string form to
 * DateUtils.parseDateTime.
 */
package com.dalrania.model.rest.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.dalrania.android.utils.DateUtils

import java.lang.reflect.Type

import org.joda.time.DateTime

class DateTimeDeserializer(val dateUtils: DateUtils) : BaseJsonDeserializer<DateTime>() {

    override fun deserialize(jsonValue: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
        // A Kotlin null element passes null on to the parser, and the base helpers are not used
        // here.
        return dateUtils.parseDateTime(jsonValue?.asString)
    }
}
