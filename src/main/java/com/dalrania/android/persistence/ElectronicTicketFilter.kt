/*
 * Accepts every ElectronicTicketResponse by returning true for any input.
 */
package com.dalrania.android.persistence

import com.dalrania.model.response.ElectronicTicketResponse

internal val ElectronicTicketFilter: (ElectronicTicketResponse) -> Boolean = { true }
