/*
 * Embeds the ticket scan fragment in a React Native view and relays its data requests to JS. On
 * attach it adds an MLBTicketsFragment bound to a shared DataProvider and places the fragment's
 * view inside itself; on detach it removes both. JS answers the events that DataProvider emits
 * through the four onFetch methods. Each one completes the pending flow or continuation and then
 * clears it, so a reply with no pending request does nothing.
 */
package expo.modules.mlbtdc

import android.content.Context
import androidx.fragment.app.FragmentActivity
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.EventDispatcher
import expo.modules.kotlin.views.ExpoView
import kotlin.coroutines.resume

class ReactNativeMlbTdcView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  /**
   * Read only on attach, with null becoming an empty string; later changes don't reach a fragment
   * already shown.
   */
  var ticketsId: String? = null
  private val onClose by EventDispatcher()
  private val onFetchTickets by EventDispatcher()
  private val onFetchTicketBack by EventDispatcher()

  private val dataProvider = DataProvider(onFetchTickets, onFetchTicketBack)
  private var ticketsFragment: MLBTicketsFragment? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val fragment = MLBTicketsFragment(
      ticketsId = ticketsId ?: "",
      dataProvider,
      onClose,
    )
    ticketsFragment = fragment
    val fragmentManager = (appContext.activityProvider?.currentActivity as? FragmentActivity)
      ?.supportFragmentManager
    appContext.activityProvider?.currentActivity?.runOnUiThread {
      fragmentManager?.beginTransaction()?.apply {
        add(fragment, "mlb_fragment")
        // Commits synchronously so the fragment's view exists before requireView is called.
        commitNowAllowingStateLoss()
        (fragment.requireView()).let {
          addView(it)
        }
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The fragment added on attach leaves with the view, so each attach shows exactly one.
    val fragment = ticketsFragment ?: return
    ticketsFragment = null
    removeView(fragment.view)
    val fragmentManager = (appContext.activityProvider?.currentActivity as? FragmentActivity)
      ?.supportFragmentManager
    // Skips the transaction when the activity's manager is destroyed or the fragment is no longer
    // added.
    if (fragmentManager != null && !fragmentManager.isDestroyed && fragment.isAdded) {
      fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
    }
  }

  fun onFetchTicketsDataSuccess(
    dataString: String,
    headers: Map<String, String>,
    statusCode: Int,
  ) {
    // Each header keeps its single value as a one-element list, e.g. "a" to "1" becomes "a" to
    // ["1"].
    val translatedHeaders = headers.mapValues { listOf(it.value) }
    val translatedDataResponse = TranslatedDataResponse(
      body = dataString.toByteArray(),
      originalHeaders = translatedHeaders,
      originalStatusCode = statusCode,
    )
    dataProvider.fetchTicketsFlow?.value = Result.success(translatedDataResponse)
    // Cleared after completing, so a second reply finds no pending request.
    dataProvider.fetchTicketsFlow = null
  }

  fun onFetchTicketsDataFailure(message: String) {
    dataProvider.fetchTicketsFlow?.value = Result.failure(Throwable(message))
    dataProvider.fetchTicketsFlow = null
  }

  fun onFetchTicketBackDataSuccess(
    dataString: String,
    headers: Map<String, String>,
    statusCode: Int,
  ) {
    val translatedHeaders = headers.mapValues { listOf(it.value) }
    val translatedDataResponse = TranslatedDataResponse(
      body = dataString.toByteArray(),
      originalHeaders = translatedHeaders,
      originalStatusCode = statusCode,
    )
    // Resumes the suspended fetchTicketBack caller; clearing afterwards keeps a duplicate reply
    // from resuming it again.
    dataProvider.fetchTicketBackCallback?.resume(
      Result.success(translatedDataResponse),
    )
    dataProvider.fetchTicketBackCallback = null
  }

  fun onFetchTicketBackDataFailure(message: String) {
    dataProvider.fetchTicketBackCallback?.resume(
      Result.failure(Throwable(message)),
    )
    dataProvider.fetchTicketBackCallback = null
  }
}
