// Stand-in for expo-modules-core's function components (expo.modules.kotlin.functions): one Function or AsyncFunction
// of a definition, which the host calls with JavaScript values. Arguments are converted to the declared types;
// trailing nullable ones may be left out, as in expo.
package expo.modules.kotlin.functions

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.InvalidArgsNumberException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.kotlin.types.ArgumentConverter
import expo.modules.kotlin.types.JSTypeConverter
import kotlin.reflect.KType

class AnyFunction(
  val name: String,
  val isAsync: Boolean,
  argTypes: List<KType>,
  private val body: (Array<Any?>) -> Any?,
) {
  /** The last parameter is the call's Promise, which the host supplies. */
  val takesPromise: Boolean = argTypes.lastOrNull()?.classifier == Promise::class

  val jsArgTypes: List<KType> = if (takesPromise) argTypes.dropLast(1) else argTypes

  val requiredArgumentsCount: Int = jsArgTypes.indexOfLast { !it.isMarkedNullable } + 1

  /** Calls a Function; the result comes back as a JavaScript value, a failure as CodedException. */
  fun callSync(args: List<Any?>): Any? = try {
    JSTypeConverter.convertToJSValue(body(convertArgs(args)))
  } catch (e: CodedException) {
    throw e
  } catch (e: Throwable) {
    throw UnexpectedException(e)
  }

  /** Calls an AsyncFunction (or a Function) and settles promise with its result or failure. */
  fun call(args: List<Any?>, promise: Promise) {
    try {
      val converted = convertArgs(args)
      if (takesPromise) {
        body(converted + promise)
      } else {
        promise.resolve(body(converted))
      }
    } catch (e: CodedException) {
      promise.reject(e)
    } catch (e: Throwable) {
      promise.reject(UnexpectedException(e))
    }
  }

  private fun convertArgs(args: List<Any?>): Array<Any?> {
    if (args.size < requiredArgumentsCount || args.size > jsArgTypes.size) {
      throw InvalidArgsNumberException(args.size, jsArgTypes.size, requiredArgumentsCount)
    }
    return Array(jsArgTypes.size) { index -> ArgumentConverter.convert(args.getOrNull(index), jsArgTypes[index], index) }
  }
}
