// Stand-in for expo-modules-core's type converters (expo.modules.kotlin.types): turns the JavaScript values a call
// brings (strings, numbers, booleans, lists, objects as maps, null) into the declared Kotlin types, Records included.
package expo.modules.kotlin.types

import expo.modules.kotlin.exception.ArgumentCastException
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KType
import kotlin.reflect.javaType

object ArgumentConverter {
  @OptIn(ExperimentalStdlibApi::class)
  fun convert(value: Any?, type: KType, index: Int): Any? {
    if (value == null) {
      if (type.isMarkedNullable) return null
      throw ArgumentCastException(index, describe(type), "null")
    }
    return try {
      convert(value, type.javaType)
    } catch (e: IllegalArgumentException) {
      throw ArgumentCastException(index, describe(type), value.javaClass.simpleName, e)
    }
  }

  @OptIn(ExperimentalStdlibApi::class)
  private fun describe(type: KType) = type.javaType.typeName + if (type.isMarkedNullable) "?" else ""

  private fun convert(value: Any?, type: Type): Any? {
    if (value == null) return null
    return when (type) {
      is WildcardType -> convert(value, type.upperBounds.first())
      is ParameterizedType -> convertTo(value, type.rawType as Class<*>, type.actualTypeArguments.toList())
      is Class<*> -> convertTo(value, type, emptyList())
      else -> value
    }
  }

  private fun convertTo(value: Any, target: Class<*>, typeArguments: List<Type>): Any? = when {
    target == String::class.java -> value as? String ?: mismatch(value, target)
    target == Int::class.javaPrimitiveType || target == Int::class.javaObjectType -> number(value, target).toInt()
    target == Long::class.javaPrimitiveType || target == Long::class.javaObjectType -> number(value, target).toLong()
    target == Double::class.javaPrimitiveType || target == Double::class.javaObjectType -> number(value, target).toDouble()
    target == Float::class.javaPrimitiveType || target == Float::class.javaObjectType -> number(value, target).toFloat()
    target == Boolean::class.javaPrimitiveType || target == Boolean::class.javaObjectType -> value as? Boolean ?: mismatch(value, target)
    Collection::class.java.isAssignableFrom(target) -> {
      val items = value as? List<*> ?: mismatch(value, target)
      val itemType = typeArguments.firstOrNull() ?: Any::class.java
      items.mapTo(ArrayList()) { convert(it, itemType) }.let { if (Set::class.java.isAssignableFrom(target)) it.toSet() else it }
    }
    Map::class.java.isAssignableFrom(target) -> {
      val entries = value as? Map<*, *> ?: mismatch(value, target)
      val valueType = typeArguments.getOrNull(1) ?: Any::class.java
      entries.entries.associateTo(LinkedHashMap()) { (key, item) -> key.toString() to convert(item, valueType) }
    }
    Record::class.java.isAssignableFrom(target) -> toRecord(value as? Map<*, *> ?: mismatch(value, target), target)
    // No case here turns a String into an Enum. An enum-typed argument or Record field given as a
    // string falls through to mismatch and fails, unlike expo, whose converters map the string to
    // the matching enum constant.
    target.isInstance(value) -> value
    else -> mismatch(value, target)
  }

  private fun toRecord(source: Map<*, *>, target: Class<*>): Any {
    val record = target.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for (field in recordFields(target)) {
      val key = field.getAnnotation(Field::class.java).key.ifEmpty { field.name }
      if (!source.containsKey(key)) continue
      val raw = source[key]
      if (raw == null && field.type.isPrimitive) throw IllegalArgumentException("$key cannot be null")
      field.isAccessible = true
      field.set(record, convert(raw, field.genericType))
    }
    return record
  }

  /** The @Field fields of a Record class and its superclasses. */
  fun recordFields(type: Class<*>): List<java.lang.reflect.Field> =
    generateSequence(type) { it.superclass }
      .flatMap { it.declaredFields.asSequence() }
      .filter { it.isAnnotationPresent(Field::class.java) && !Modifier.isStatic(it.modifiers) }
      .toList()

  private fun number(value: Any, target: Class<*>): Number = value as? Number ?: mismatch(value, target)

  private fun mismatch(value: Any, target: Class<*>): Nothing =
    throw IllegalArgumentException("${value.javaClass.simpleName} is not ${target.simpleName}")
}
