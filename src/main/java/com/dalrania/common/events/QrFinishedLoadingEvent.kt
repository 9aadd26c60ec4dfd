/*
 * Serializable event that carries a list of e-tickets, which may be null.
 */
package com.dalrania.common.events

import com.dalrania.model.entities.Eticket
import java.io.Serializable

class QrFinishedLoadingEvent(var etickets: ArrayList<Eticket>?): Serializable
