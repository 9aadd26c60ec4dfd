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
 * to JS with an empty payload. The fragment manager re-creates a saved fragment without arguments
 * (after a rotation, say); having no provider, that one shows nothing and leaves, as the view adds
 * a fresh one.
 */
class MLBTicketsFragment(
  val ticketsId: String = "",
  var mlbNetworkDataProvider: DataProvider? = null,
  val onClose: ViewEventCallback<Map<String, Any>>? = null,
) : Fragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (mlbNetworkDataProvider == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val provider = mlbNetworkDataProvider ?: return ComposeView(requireContext())
    return ComposeView(requireContext()).apply {
      // The composition is disposed when the view tree's lifecycle is destroyed, so it ends with
      // this fragment's view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        MLBTicketsScanScreen(
          ticketsIdentifier = TransactionIdBasedIdentifier(ticketsId),
          mlbNetworkDataProvider = provider,
          onClose = {
            onClose?.invoke(emptyMap())
          },
        )
      }
    }
  }
}
