// Stand-in for expo-modules-core's expo.modules.kotlin.ModuleRegistry and ModuleHolder: the host's part. It creates
// each module as the app would (AppContext set, definition read, OnCreate run) and lets the host call its functions,
// read its constants, and make its view, set its props and call its view functions.
package expo.modules.kotlin

import android.content.Context
import android.view.View
import expo.modules.kotlin.functions.AnyFunction
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData

class ModuleRegistry(private val appContext: AppContext) : Iterable<ModuleHolder> {
  private val holders = linkedMapOf<String, ModuleHolder>()

  /** Registers the module under its definition's Name and runs its OnCreate listeners. */
  fun register(module: Module): ModuleHolder {
    module._appContext = appContext
    val holder = ModuleHolder(module, module.definition())
    module._moduleName = holder.name
    holders[holder.name] = holder
    holder.definition.onCreateListeners.forEach { it() }
    return holder
  }

  fun getModuleHolder(name: String): ModuleHolder? = holders[name]

  fun hasModule(name: String) = holders.containsKey(name)

  override fun iterator(): Iterator<ModuleHolder> = holders.values.iterator()
}

class ModuleHolder(val module: Module, val definition: ModuleDefinitionData) {
  val name: String
    get() = definition.name

  val constants: Map<String, Any?>
    get() = definition.constantsProvider()

  /** Calls a module function: a Function's result or an AsyncFunction's answer settles promise. */
  fun call(functionName: String, args: List<Any?>, promise: Promise) =
    function(definition.functions, functionName).call(args, promise)

  /** Calls a synchronous Function and returns its result as a JavaScript value. */
  fun callSync(functionName: String, args: List<Any?>): Any? {
    val function = function(definition.functions, functionName)
    require(!function.isAsync) { "$name.$functionName is an AsyncFunction: call it with a promise" }
    return function.callSync(args)
  }

  fun createView(context: Context): View {
    val viewManager = requireNotNull(definition.viewManagerDefinition) { "$name has no view" }
    return viewManager.createView(context, module.appContext)
  }

  fun setViewProp(view: View, propName: String, value: Any?) {
    val viewManager = requireNotNull(definition.viewManagerDefinition) { "$name has no view" }
    requireNotNull(viewManager.props[propName]) { "${viewManager.viewClass.simpleName} has no prop $propName" }.set(view, value)
  }

  /** Calls a view function: the view goes first, as JavaScript's call through a mounted view passes it. */
  fun callViewFunction(view: View, functionName: String, args: List<Any?>, promise: Promise) {
    val viewManager = requireNotNull(definition.viewManagerDefinition) { "$name has no view" }
    function(viewManager.functions, functionName).call(listOf(view) + args, promise)
  }

  private fun function(functions: Map<String, AnyFunction>, functionName: String): AnyFunction =
    requireNotNull(functions[functionName]) { "$name has no function $functionName (it has ${functions.keys})" }
}
