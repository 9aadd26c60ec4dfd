// Stand-in for expo-modules-core's view definition DSL (expo.modules.kotlin.views): View(Class::class) { ... } with
// Prop setters, view Events and view functions (AsyncFunction whose first parameter is the view), and the data the
// host reads from it to make the view and set its props.
@file:Suppress("FunctionName")

package expo.modules.kotlin.views

import android.content.Context
import android.view.View
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.functions.AnyFunction
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.types.ArgumentConverter
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

class ViewDefinitionBuilder<T : View>(@PublishedApi internal val viewClass: KClass<T>) : ObjectDefinitionBuilder() {
  @PublishedApi
  internal val propSetters = linkedMapOf<String, PropSetter>()

  private val viewEventNames = mutableListOf<String>()

  /** A setter JavaScript reaches through the prop of this name. */
  inline fun <reified P> Prop(name: String, noinline body: (view: T, prop: P) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    propSetters[name] = PropSetter(typeOf<P>()) { view, value -> body(view as T, value as P) }
  }

  /** The events the view sends through its EventDispatcher properties of these names. */
  fun Events(vararg callbacks: String) {
    viewEventNames.addAll(callbacks)
  }

  fun build() = ViewManagerDefinition(viewClass.java, propSetters.toMap(), viewEventNames.toList(), builtFunctions())
}

class PropSetter(private val type: KType, private val body: (View, Any?) -> Unit) {
  fun set(view: View, value: Any?) = body(view, ArgumentConverter.convert(value, type, 0))
}

class ViewManagerDefinition(
  val viewClass: Class<out View>,
  val props: Map<String, PropSetter>,
  val eventNames: List<String>,
  val functions: Map<String, AnyFunction>,
) {
  /** Makes the view as React Native's view manager would: through its (Context, AppContext) constructor, with an id. */
  fun createView(context: Context, appContext: AppContext): View =
    viewClass.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, appContext)
      .apply { id = View.generateViewId() }
}
