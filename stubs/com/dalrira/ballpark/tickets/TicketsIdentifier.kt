// Stand-in for TicketsIdentifier of the ballpark tickets library (com.dalrira.ballpark.tickets), which no
// registry serves under this package.
package com.dalrira.ballpark.tickets

/** Names the tickets the library asks its data provider for. */
interface TicketsIdentifier
