package expo.modules.mlbtdc

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ReactNativeMlbTdcModule : Module() {
  // Each module class must implement the definition function. The definition consists of components
  // that describes the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module. Takes a string as an argument.
    Name("ReactNativeMlbTdc")

    // Enables the module to be used as a native view.
    View(ReactNativeMlbTdcView::class) {
      // Defines a setter for the `ticketsId` prop.
      Prop("ticketsId") { view: ReactNativeMlbTdcView, ticketsId: String ->
        view.ticketsId = ticketsId
      }

      // Names must match the events the view dispatches; each becomes a JavaScript callback prop
      // of the same name.
      Events("onClose", "onFetchTickets", "onFetchTicketBack")

      // The first argument is the target view, so JavaScript calls this through a mounted view.
      // Values in data must be strings.
      AsyncFunction("onFetchTicketsDataSuccess") {view: ReactNativeMlbTdcView, ticketsId: String, data: Map<String, String>, size: Int, promise: Promise ->
        view.onFetchTicketsDataSuccess(ticketsId, data, size)
        // Resolves with no value once the view call returns; a throw there skips this line.
        promise.resolve()
      }

      AsyncFunction("onFetchTicketsDataFailure") {view: ReactNativeMlbTdcView, message: String, promise: Promise ->
        view.onFetchTicketsDataFailure(message)
        promise.resolve()
      }

      AsyncFunction("onFetchTicketBackDataSuccess") {view: ReactNativeMlbTdcView, ticketsId: String, data: Map<String, String>, size: Int, promise: Promise ->
        view.onFetchTicketBackDataSuccess(ticketsId, data, size)
        promise.resolve()
      }

      AsyncFunction("onFetchTicketBackDataFailure") {view: ReactNativeMlbTdcView, message: String, promise: Promise ->
        view.onFetchTicketBackDataFailure(message)
        promise.resolve()
      }
    }
  }
}
