package expo.modules.mlbtdc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.dalrira.ballpark.tickets.ui.MLBTicketsScanScreen
import expo.modules.kotlin.viewevent.ViewEventCallback

/**
 * Hosts the scan screen. Ticket data is requested through the provider, and closing is forwarded
 * to JS with an empty payload.
 */
class MLBTicketsFragment(
  val ticketsId: String,
  var mlbNetworkDataProvider: DataProvider,
  val onClose: ViewEventCallback<Map<String, Any>>,
) : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).apply {
      // The composition is disposed when the view tree's lifecycle is destroyed, so it ends with
      // this fragment's view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        MLBTicketsScanScreen(
          ticketsIdentifier = TransactionIdBasedIdentifier(ticketsId),
          mlbNetworkDataProvider = mlbNetworkDataProvider,
          onClose = {
            onClose.invoke(emptyMap())
          },
        )
      }
    }
  }
}
