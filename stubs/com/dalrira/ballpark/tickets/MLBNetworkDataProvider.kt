// Stand-in for MLBNetworkDataProvider of the ballpark tickets library (com.dalrira.ballpark.tickets), which no
// registry serves under this package. It keeps only the members the code calls.
package com.dalrira.ballpark.tickets

import kotlinx.coroutines.flow.Flow

/** Supplies the library's ticket data: the app implements it and the library calls it. */
interface MLBNetworkDataProvider {
    suspend fun fetchTickets(ticketsIdentifier: TicketsIdentifier): Flow<Result<DataResponse>>

    suspend fun fetchTicketBack(eventId: String, teamId: String, ticketId: String): Result<DataResponse>
}
