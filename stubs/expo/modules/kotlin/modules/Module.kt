// Stand-in for expo-modules-core's expo.modules.kotlin.modules.Module (not served on Maven Central): the base class
// of a native module; the host sets its AppContext, reads definition() and sends its events on.
package expo.modules.kotlin.modules

import android.os.Bundle
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.types.JSTypeConverter

abstract class Module {
  /** Set by the host when it registers the module. */
  var _appContext: AppContext? = null

  /** The definition's Name, set by the host with the AppContext. */
  var _moduleName: String? = null

  val appContext: AppContext
    get() = requireNotNull(_appContext) { "The module wasn't created! You can't access the app context." }

  fun sendEvent(name: String, body: Bundle? = Bundle.EMPTY) = emit(name, body)

  fun sendEvent(name: String, body: Map<String, Any?>?) = emit(name, body)

  private fun emit(name: String, body: Any?) {
    @Suppress("UNCHECKED_CAST")
    appContext.eventEmitter.emit(_moduleName ?: javaClass.simpleName, name, JSTypeConverter.convertToJSValue(body) as Map<String, Any?>?)
  }

  abstract fun definition(): ModuleDefinitionData
}
