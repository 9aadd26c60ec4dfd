package expo.modules.mlbticketmaster

import com.ticketmaster.presence.time.SecureEntryClock
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.Date

const val ON_SYNC_TIME_COMPLETE = "onSyncTimeComplete"
const val ON_SYNC_TIME_ERROR = "onSyncTimeError"

class ReactNativeMlbTicketmasterModule : Module() {

  private val syncTimeCallback = object : SecureEntryClock.Callback {
    override fun onComplete(offset: Long, now: Date?) {
      // Only completion is reported; the offset and date are not passed to JavaScript.
      this@ReactNativeMlbTicketmasterModule.sendEvent(ON_SYNC_TIME_COMPLETE)
    }

    override fun onError() {
      this@ReactNativeMlbTicketmasterModule.sendEvent(ON_SYNC_TIME_ERROR)
    }
  }

  private val fragmentsMap = mutableMapOf<Int, SecureEntryFragment>()

  // The definition consists of components that describe the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module.
    // The module will be accessible from `requireNativeModule('ReactNativeMlbTicketmaster')` in JavaScript.
    Name("ReactNativeMlbTicketmaster")

    // Both event names must be declared here for sendEvent to reach JavaScript listeners.
    Events(ON_SYNC_TIME_COMPLETE, ON_SYNC_TIME_ERROR)

    Function("syncTime") { refresh: Boolean ->
      appContext?.reactContext?.let {
        val secureEntryClock = SecureEntryClock.getInstance(it)
        secureEntryClock.syncTime(syncTimeCallback)
      }
    }

    View(SecureEntryContainer::class) {
      Prop("width") { view: SecureEntryContainer, width: String ->
        view.setWidth(width)
      }

      Prop("height") { view: SecureEntryContainer, height: Int ->
        view.setHeight(height)
      }

      Prop("token") { view: SecureEntryContainer, token: String? ->
        if (!token.isNullOrEmpty())
          view.setToken(token)
      }
    }
  }
}
