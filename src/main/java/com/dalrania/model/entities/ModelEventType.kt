package com.dalrania.model.entities

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Serializable

/**
 * The event type as the API sends it, a plain string such as "CONCERT" or "Sports"; [eventType]
 * is its EventType, ALL for a string no type matches.
 */
@JsonAdapter(ModelEventType.Adapter::class)
class ModelEventType(val eventTypeString: String) : Serializable {

    val eventType: EventType?
        get() = EventType.fromString(eventTypeString)

    class Adapter : TypeAdapter<ModelEventType>() {
        override fun write(out: JsonWriter, value: ModelEventType?) {
            if (value == null) out.nullValue() else out.value(value.eventTypeString)
        }

        override fun read(reader: JsonReader): ModelEventType? =
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                null
            } else {
                ModelEventType(reader.nextString())
            }
    }
}
