// Stand-in for expo-modules-core's expo.modules.kotlin.viewevent.ViewEventCallback: sends one view event.
package expo.modules.kotlin.viewevent

fun interface ViewEventCallback<T> {
  operator fun invoke(arg: T)
}
