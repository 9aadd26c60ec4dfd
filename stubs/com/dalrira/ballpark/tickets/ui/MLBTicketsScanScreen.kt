// Stand-in for MLBTicketsScanScreen of the ballpark tickets library (com.dalrira.ballpark.tickets), which no registry
// serves, written from its one caller (MLBTicketsFragment). It asks the app's MLBNetworkDataProvider for the tickets of
// the identifier and shows what comes back: the tickets of the reply, a JSON body
// {"tickets": [{"ticketId", "eventId", "teamId", "event", "section", "row", "seat"}, ...]}, or the failure (a failed
// result or a status outside 200-299). A ticket's "Show back" control asks the provider for that ticket's back and
// shows its body as text; the "Close" control calls onClose.
package com.dalrira.ballpark.tickets.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalrira.ballpark.tickets.DataResponse
import com.dalrira.ballpark.tickets.MLBNetworkDataProvider
import com.dalrira.ballpark.tickets.TicketsIdentifier
import kotlinx.coroutines.launch
import org.json.JSONObject

private class Ticket(val ticketId: String, val eventId: String, val teamId: String, val event: String, val place: String)

@Composable
fun MLBTicketsScanScreen(
    ticketsIdentifier: TicketsIdentifier,
    mlbNetworkDataProvider: MLBNetworkDataProvider,
    onClose: () -> Unit,
) {
    var tickets by remember(ticketsIdentifier) { mutableStateOf<Result<List<Ticket>>?>(null) }
    val backs = remember(ticketsIdentifier) { mutableStateMapOf<String, String>() }
    val scope = rememberCoroutineScope()
    LaunchedEffect(ticketsIdentifier) {
        mlbNetworkDataProvider.fetchTickets(ticketsIdentifier).collect { result ->
            tickets = result.mapCatching { response -> parseTickets(body(response)) }
        }
    }
    Column(Modifier.padding(16.dp)) {
        BasicText("Close", Modifier.clickable(onClick = onClose).padding(8.dp))
        val shown = tickets
        when {
            shown == null -> BasicText("Loading tickets…")
            shown.isFailure -> BasicText("Tickets could not be loaded: ${shown.exceptionOrNull()?.message}")
            shown.getOrThrow().isEmpty() -> BasicText("No tickets")
            else -> shown.getOrThrow().forEach { ticket ->
                BasicText(ticket.event, Modifier.padding(top = 8.dp))
                BasicText(ticket.place)
                val back = backs[ticket.ticketId]
                if (back != null) {
                    BasicText(back)
                } else {
                    BasicText("Show back", Modifier.clickable {
                        scope.launch {
                            backs[ticket.ticketId] = mlbNetworkDataProvider.fetchTicketBack(ticket.eventId, ticket.teamId, ticket.ticketId)
                                .mapCatching { body(it) }
                                .getOrElse { "Back could not be loaded: ${it.message}" }
                        }
                    })
                }
            }
        }
    }
}

private suspend fun body(response: DataResponse): String {
    check(response.statusCode in 200..299) { "status ${response.statusCode}" }
    return String(response.getBody(), Charsets.UTF_8)
}

private fun parseTickets(body: String): List<Ticket> {
    val tickets = JSONObject(body).getJSONArray("tickets")
    return List(tickets.length()) { i ->
        val ticket = tickets.getJSONObject(i)
        Ticket(
            ticketId = ticket.getString("ticketId"),
            eventId = ticket.getString("eventId"),
            teamId = ticket.getString("teamId"),
            event = ticket.optString("event"),
            place = "Section ${ticket.optString("section")} · Row ${ticket.optString("row")} · Seat ${ticket.optString("seat")}",
        )
    }
}
