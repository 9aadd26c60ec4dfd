package com.dalrania.android.screen.ticketviewer

/** A page of the ticket viewer that wants to know when it is brought to the front. */
interface TicketPage {

    fun onPageShown()
}
