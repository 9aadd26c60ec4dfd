// Stand-in for expo-modules-core's expo.modules.kotlin.records.Field: marks a Record field the host reads from (or
// writes to) the JavaScript object's key of that name, or of key when given.
package expo.modules.kotlin.records

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String = "")
