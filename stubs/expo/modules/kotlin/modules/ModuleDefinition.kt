// Stand-in for expo-modules-core's module definition DSL (expo.modules.kotlin.modules): ModuleDefinition { ... } with
// Name, Constants, Events, OnCreate, Function/AsyncFunction and View, and the data the host reads from it.
package expo.modules.kotlin.modules

import android.view.View
import expo.modules.kotlin.functions.AnyFunction
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.views.ViewDefinitionBuilder
import expo.modules.kotlin.views.ViewManagerDefinition
import kotlin.reflect.KClass

@Suppress("FunctionName")
inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder(this).also { it.block() }.buildModule()

class ModuleDefinitionData(
  val name: String,
  val constantsProvider: () -> Map<String, Any?>,
  val eventNames: List<String>,
  val onCreateListeners: List<() -> Unit>,
  val functions: Map<String, AnyFunction>,
  val viewManagerDefinition: ViewManagerDefinition?,
)

@Suppress("FunctionName")
class ModuleDefinitionBuilder(@PublishedApi internal val definedModule: Module) : ObjectDefinitionBuilder() {
  private var moduleNameValue: String? = null
  private var constantsProvider: () -> Map<String, Any?> = { emptyMap() }
  private val eventNamesList = mutableListOf<String>()
  private val onCreateListeners = mutableListOf<() -> Unit>()

  @PublishedApi
  internal var viewManager: ViewManagerDefinition? = null

  /** The name JavaScript uses for the module (requireNativeModule(name)). */
  fun Name(name: String) {
    moduleNameValue = name
  }

  /** Read by the host each time JavaScript asks for the module's constants. */
  fun Constants(provider: () -> Map<String, Any?>) {
    constantsProvider = provider
  }

  /** The events the module may send with sendEvent. */
  fun Events(vararg events: String) {
    eventNamesList.addAll(events)
  }

  /** Runs once the host has created the module and set its AppContext. */
  fun OnCreate(body: () -> Unit) {
    onCreateListeners.add(body)
  }

  inline fun <reified T : View> View(viewClass: KClass<T>, body: ViewDefinitionBuilder<T>.() -> Unit) {
    viewManager = ViewDefinitionBuilder(viewClass).also { it.body() }.build()
  }

  fun buildModule() = ModuleDefinitionData(
    name = moduleNameValue ?: definedModule.javaClass.simpleName,
    constantsProvider = constantsProvider,
    eventNames = eventNamesList.toList(),
    onCreateListeners = onCreateListeners.toList(),
    functions = builtFunctions(),
    viewManagerDefinition = viewManager,
  )
}
