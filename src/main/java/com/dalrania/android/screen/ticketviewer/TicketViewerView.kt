package com.dalrania.android.screen.ticketviewer

import com.dalrania.model.entities.Order

/** The ticket viewer as its pages see it: the order they show, the ticket counter and which page is in front. */
interface TicketViewerView {

    fun setOrder(order: Order?)

    fun getOrder(): Order?

    fun updateTicketCounter(current: Int, total: Int)

    fun hideTicketCounter()

    fun showSecondPage()

    fun setPageVisible(visible: Boolean)

    fun getCurrentPage(): Int
}
