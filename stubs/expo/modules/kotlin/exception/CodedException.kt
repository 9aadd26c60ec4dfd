// Stand-in for expo-modules-core's expo.modules.kotlin.exception (not served on Maven Central): an exception with a
// code that a rejected promise carries to JavaScript, and the ones the host raises on a call's arguments.
package expo.modules.kotlin.exception

open class CodedException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
  private var providedCode: String? = null

  /** The code given, else one made from the class name: InvalidArgsNumberException gives ERR_INVALID_ARGS_NUMBER. */
  val code: String
    get() = providedCode ?: inferCode(javaClass)

  constructor(code: String, message: String?, cause: Throwable?) : this(message, cause) {
    providedCode = code
  }

  constructor(cause: Throwable) : this(cause.localizedMessage, cause)

  companion object {
    fun inferCode(clazz: Class<*>): String {
      val name = clazz.simpleName.removeSuffix("Exception").ifEmpty { "Unknown" }
      return "ERR_" + name.replace(Regex("(.)([A-Z])"), "$1_$2").uppercase()
    }
  }
}

class InvalidArgsNumberException(received: Int, expected: Int, required: Int = expected) : CodedException(
  if (required < expected) {
    "Received $received arguments, but $expected was expected, at least $required"
  } else {
    "Received $received arguments, but $expected was expected"
  },
)

class ArgumentCastException(index: Int, desiredType: String, providedType: String, cause: Throwable? = null) :
  CodedException("Argument ${index + 1} cannot be cast to type $desiredType (received $providedType)", cause)

class UnexpectedException(cause: Throwable) : CodedException(cause.toString(), cause)
