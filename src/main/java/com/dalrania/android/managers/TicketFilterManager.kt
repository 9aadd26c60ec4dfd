package com.dalrania.android.managers

import javax.inject.Inject
import javax.inject.Singleton

/** Holds the filters currently set on the ticket list. */
@Singleton
class TicketFilterManager @Inject constructor() {

    private var state = TicketFilterState()

    fun getState(): TicketFilterState = state

    fun setState(state: TicketFilterState) {
        this.state = state
    }
}
