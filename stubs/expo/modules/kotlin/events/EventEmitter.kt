// Stand-in for expo-modules-core's expo.modules.kotlin.events.EventEmitter: where the events that modules and views
// send go. In the app it is the JavaScript listeners; here, whatever the host hands to the AppContext.
package expo.modules.kotlin.events

fun interface EventEmitter {
  /** source is the module's name, or the view class's simple name for a view event. */
  fun emit(source: String, eventName: String, body: Map<String, Any?>?)
}
