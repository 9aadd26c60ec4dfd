/*
 * Keys each ElectronicTicketResponse by its orderId converted to a string.
 */
package com.dalrania.android.persistence

import com.dalrania.model.response.ElectronicTicketResponse

internal val ElectronicTicketKey: (ElectronicTicketResponse) -> String = { "${it.orderId}" }
