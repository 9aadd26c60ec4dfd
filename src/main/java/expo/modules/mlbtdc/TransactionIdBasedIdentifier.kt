/*
 * Wraps the transaction id that DataProvider.fetchTickets sends to JS.
 */
package expo.modules.mlbtdc

import com.dalrira.ballpark.tickets.TicketsIdentifier

data class TransactionIdBasedIdentifier(val transactionId: String) : TicketsIdentifier
