// Stand-in for expo-modules-core's expo.modules.kotlin.types.JSTypeConverter: turns what a module hands back (a
// result, an event body) into JavaScript values: Records and Bundles become maps, arrays and collections lists.
package expo.modules.kotlin.types

import android.os.Bundle
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

object JSTypeConverter {
  fun convertToJSValue(value: Any?): Any? = when (value) {
    null, Unit -> null
    is String, is Number, is Boolean -> value
    is Char -> value.toString()
    is Enum<*> -> value.name
    is Bundle -> value.keySet().associateWith { key -> convertToJSValue(bundleValue(value, key)) }
    is Record -> ArgumentConverter.recordFields(value.javaClass).associate { field ->
      field.isAccessible = true
      field.getAnnotation(Field::class.java).key.ifEmpty { field.name } to convertToJSValue(field.get(value))
    }
    is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to convertToJSValue(item) }
    is Iterable<*> -> value.map { convertToJSValue(it) }
    is Array<*> -> value.map { convertToJSValue(it) }
    is IntArray -> value.toList()
    is LongArray -> value.toList()
    is DoubleArray -> value.toList()
    is FloatArray -> value.toList()
    is BooleanArray -> value.toList()
    else -> value.toString()
  }

  @Suppress("DEPRECATION")
  private fun bundleValue(bundle: Bundle, key: String): Any? = bundle.get(key)
}
