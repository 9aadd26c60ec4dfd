/*
 * Connects the ticket library's data requests to JS through view events. Each call sends an event
 * with its identifiers and returns a pending result. The hosting view later completes that result
 * from JS's reply through fetchTicketsFlow or fetchTicketBackCallback. Each field holds only the
 * latest request of its kind.
 */
package expo.modules.mlbtdc

import com.dalrira.ballpark.tickets.DataResponse
import com.dalrira.ballpark.tickets.MLBNetworkDataProvider
import com.dalrira.ballpark.tickets.TicketsIdentifier
import expo.modules.kotlin.viewevent.ViewEventCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.suspendCancellableCoroutine

class DataProvider(
  val onFetchTickets: ViewEventCallback<Map<String, Any>>,
  val onFetchTicketBack: ViewEventCallback<Map<String, Any>>,
) : MLBNetworkDataProvider {
  // Pending requests, completed by the view once the JS side delivers the data
  var fetchTicketsFlow: MutableStateFlow<Result<DataResponse>?>? = null
  var fetchTicketBackCallback: CancellableContinuation<Result<DataResponse>>? = null

  override suspend fun fetchTickets(
    ticketsIdentifier: TicketsIdentifier,
  ): Flow<Result<DataResponse>> {
    // Starts as null; filterNotNull().take(1) makes callers wait for the first real result, emit
    // it once, then complete.
    val flow = MutableStateFlow<Result<DataResponse>?>(null)

    // Any other identifier type fails at once and sends no event.
    if (ticketsIdentifier !is TransactionIdBasedIdentifier) {
      flow.value = Result.failure(Throwable("Incorrect TicketsIdentifier"))
      return flow.filterNotNull().take(1)
    }

    fetchTicketsFlow = flow

    onFetchTickets.invoke(mapOf("ticketsId" to ticketsIdentifier.transactionId))
    return flow.filterNotNull().take(1)
  }

  override suspend fun fetchTicketBack(
    eventId: String,
    teamId: String,
    ticketId: String,
  ): Result<DataResponse> {
    // Suspends until the view resumes the stored continuation.
    return suspendCancellableCoroutine { continuation ->
      onFetchTicketBack.invoke(
        mapOf(
          "eventId" to eventId,
          "teamId" to teamId,
          "ticketId" to ticketId,
        ),
      )
      fetchTicketBackCallback = continuation
    }
  }
}
