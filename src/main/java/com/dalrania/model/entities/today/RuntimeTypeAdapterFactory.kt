/*
 * Gson factory that serializes one polymorphic base type by a label field. registerSubtype fills
 * two mirror maps, from label to class and from class to label. create turns those maps into
 * delegate adapters and returns one adapter. That adapter reads by parsing to a JsonObject, taking
 * the label from the type field and handing the object to the matching subtype's delegate. It
 * writes by finding the label for the value's runtime class and putting it first in the output
 * object. Registrations are snapshotted when create runs, so subtypes should be registered before
 * Gson first asks for the base type.
 */
package com.dalrania.model.entities.today

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a polymorphic [baseType]: the string in the JSON field [typeFieldName] picks the
 * registered subtype. With [maintainType] the field stays in the object (so the subtype can read it
 * as a property); without it the field is taken out on reading and added on writing.
 */
class RuntimeTypeAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String,
    private val maintainType: Boolean
) : TypeAdapterFactory {

    /**
     * The two maps are kept as exact inverses by registerSubtype, and LinkedHashMap preserves
     * registration order.
     */
    private val subtypesByLabel = LinkedHashMap<String, Class<out T>>()
    private val labelsBySubtype = LinkedHashMap<Class<out T>, String>()

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // A repeat of either the class or the label throws IllegalArgumentException before either
        // map changes, so each label maps to exactly one class and back.
        require(type !in labelsBySubtype && label !in subtypesByLabel) { "Subtype $type or label $label already registered" }
        subtypesByLabel[label] = type
        labelsBySubtype[type] = label
        // Returns the factory itself so registrations can be chained.
        return this
    }

    override fun <A> create(gson: Gson, type: TypeToken<A>): TypeAdapter<A>? {
        // Only the exact base class is handled here; asking for a subtype directly returns null,
        // so Gson falls through to its other factories.
        if (type.rawType != baseType) return null

        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory when looking up each subtype's adapter, so
        // subtypes get Gson's normal adapter.
        val delegatesByLabel = subtypesByLabel.mapValues { (_, subtype) -> gson.getDelegateAdapter(this, TypeToken.get(subtype)) }
        // The same delegates keyed by class for writing, found through class to label to delegate,
        // so both lookups share one adapter per subtype.
        val delegatesBySubtype = labelsBySubtype.keys.associateWith { delegatesByLabel.getValue(labelsBySubtype.getValue(it)) }

        // nullSafe wraps this adapter, so a JSON null reads as null and a null value writes null
        // without reaching read or write.
        return object : TypeAdapter<A>() {
            override fun read(reader: JsonReader): A {
                val element = elementAdapter.read(reader)
                if (!element.isJsonObject) throw JsonParseException("Expected an object for $baseType but was $element")
                val jsonObject = element.asJsonObject
                // With maintainType the label is only read, so the delegate still sees the field.
                // Otherwise remove strips it first; for example, {"type":"card","x":1} reaches the
                // card delegate as {"x":1}.
                val labelElement = (if (maintainType) jsonObject.get(typeFieldName) else jsonObject.remove(typeFieldName))
                    ?: throw JsonParseException("Cannot read $baseType: no field named $typeFieldName")
                // asString expects a JSON primitive; a numeric label such as 3 is read as the
                // string "3".
                val label = labelElement.asString
                val delegate = delegatesByLabel[label]
                    ?: throw JsonParseException("Cannot read $baseType: no subtype registered for label $label")
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(jsonObject) as A
            }

            override fun write(out: JsonWriter, value: A) {
                @Suppress("UNCHECKED_CAST")
                val subtype = (value as Any).javaClass as Class<out T>
                val label = labelsBySubtype[subtype]
                    ?: throw JsonParseException("Cannot write ${subtype.name}: subtype not registered")
                @Suppress("UNCHECKED_CAST")
                val delegate = delegatesBySubtype.getValue(subtype) as TypeAdapter<Any>
                val jsonObject = delegate.toJsonTree(value as Any).asJsonObject
                // With maintainType the delegate's output is written unchanged, so the type field
                // appears only if the subtype serializes it as its own property.
                if (maintainType) {
                    elementAdapter.write(out, jsonObject)
                    return
                }
                // A clash throws rather than writing the type field twice.
                if (jsonObject.has(typeFieldName)) {
                    throw JsonParseException("Cannot write ${subtype.name}: it already has a field named $typeFieldName")
                }
                // A fresh object lets the type field come first, followed by the delegate's fields
                // in their original order.
                val withType = JsonObject()
                withType.addProperty(typeFieldName, label)
                jsonObject.entrySet().forEach { (key, member) -> withType.add(key, member) }
                elementAdapter.write(out, withType)
            }
        }.nullSafe()
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, typeFieldName: String, maintainType: Boolean): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName, maintainType)
    }
}
