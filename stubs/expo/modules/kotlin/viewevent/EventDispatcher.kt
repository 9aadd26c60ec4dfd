// Stand-in for expo-modules-core's view event delegate (expo.modules.kotlin.viewevent): `val onX by EventDispatcher()`
// in an ExpoView gives a callback that sends the view event onX, with a map payload, to the host's EventEmitter.
package expo.modules.kotlin.viewevent

import android.view.View
import expo.modules.kotlin.types.JSTypeConverter
import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KProperty

class ViewEventDelegate<T>(private val view: View) {
  operator fun getValue(thisRef: View, property: KProperty<*>): ViewEventCallback<T> = ViewEventCallback { arg ->
    @Suppress("UNCHECKED_CAST")
    val expoView = view as? ExpoView ?: return@ViewEventCallback
    expoView.appContext.eventEmitter.emit(
      view.javaClass.simpleName,
      property.name,
      JSTypeConverter.convertToJSValue(arg) as Map<String, Any?>?,
    )
  }
}

@Suppress("FunctionName")
@JvmName("MapEventDispatcher")
fun View.EventDispatcher(): ViewEventDelegate<Map<String, Any>> = ViewEventDelegate(this)
