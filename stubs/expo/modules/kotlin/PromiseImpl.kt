// Stand-in for expo-modules-core's PromiseImpl, the host side of a Promise: where JavaScript would get the answer,
// it keeps the first settlement for the host to read or wait for.
package expo.modules.kotlin

import expo.modules.kotlin.types.JSTypeConverter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class PromiseImpl : Promise {
  private val settled = CountDownLatch(1)

  /** The resolved value as JavaScript would see it (maps, lists, strings, numbers, booleans, null). */
  @Volatile
  var value: Any? = null
    private set

  @Volatile
  var rejection: Rejection? = null
    private set

  val isSettled: Boolean
    get() = settled.count == 0L

  override fun resolve(value: Any?) = settle { this.value = JSTypeConverter.convertToJSValue(value) }

  override fun reject(code: String, message: String?, cause: Throwable?) = settle { rejection = Rejection(code, message, cause) }

  /** Waits up to timeoutMillis on this thread; false if the promise is still pending. */
  fun await(timeoutMillis: Long): Boolean = settled.await(timeoutMillis, TimeUnit.MILLISECONDS)

  @Synchronized
  private fun settle(block: () -> Unit) {
    if (isSettled) return
    block()
    settled.countDown()
  }

  data class Rejection(val code: String, val message: String?, val cause: Throwable?)
}
