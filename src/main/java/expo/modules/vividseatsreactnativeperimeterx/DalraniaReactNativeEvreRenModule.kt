package expo.modules.vividseatsreactnativeperimeterx

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class DalraniaReactNativeEvreRenModule : Module() {
  /**
   * Assigned only in OnCreate; any call before then throws UninitializedPropertyAccessException.
   */
  lateinit var evreRenWrapper: EvreRenWrapper

  // Each module class must implement the definition function. The definition consists of components
  // that describes the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // The module will be accessible from `requireNativeModule('DalraniaReactNativeEvreRen')` in JavaScript.
    Name("DalraniaReactNativeEvreRen")

    OnCreate {
      evreRenWrapper = EvreRenWrapper(appContext)
    }

    // The promise is passed on unsettled, so the wrapper must resolve or reject it, or the
    // JavaScript call never completes.
    AsyncFunction("start") { appIds: ArrayList<String>, startPolicy: StartPolicy, promise: Promise ->
      evreRenWrapper.start(appIds, startPolicy, promise)
    }

    AsyncFunction("getHeadersForURLRequest") { urlString: String?, promise: Promise ->
      evreRenWrapper.headersForURLRequest(urlString, promise)
    }

    // Only urlString accepts null here; the other arguments must be supplied.
    AsyncFunction("handleResponse") { urlString: String?, responseBody: String, statusCode: Int, appId: String, promise: Promise ->
      evreRenWrapper.handleResponse(urlString, responseBody, statusCode, appId, promise)
    }

    AsyncFunction("getVisitorId") { appId: String?, promise: Promise ->
      evreRenWrapper.getVisitorId(appId, promise)
    }
  }

}
