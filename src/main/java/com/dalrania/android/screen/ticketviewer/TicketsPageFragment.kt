/*
 * Shows the order's e-tickets in a ViewPager, one page per ticket, and keeps the ticket viewer's
 * counter and page visibility in step with them. Once the view exists it makes two independent
 * requests: the order, handed to the viewer with setOrder, and the barcodes, whose e-ticket list
 * fills the pager. The counter is refreshed when the pager changes page, when the tickets arrive
 * and when the viewer brings this page to the front. Visibility is reported on resume, on pause
 * and on arrival while resumed.
 */
package com.dalrania.android.screen.ticketviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dalrania.android.R
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Eticket
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import unnamed.GetBarcodesUseCase
import unnamed.GetOrderUseCase
import unnamed.gone
import unnamed.visible

/**
 * The ticket viewer's first page: the order's e-tickets one by one, each with its barcode, and the viewer's counter
 * following the ticket shown. Until the tickets are ready it says so, and the counter stays hidden.
 */
class TicketsPageFragment : DaggerFragment(), TicketPage {

    @Inject
    lateinit var getBarcodesUseCase: GetBarcodesUseCase

    @Inject
    lateinit var getOrderUseCase: GetOrderUseCase

    @Inject
    lateinit var logger: VSLogger

    private val disposables = CompositeDisposable()
    /**
     * Stays empty until the barcodes load, and also when they fail or hold no ticket. The counter
     * and visibility decisions all read this list.
     */
    private var tickets: List<Eticket> = emptyList()
    private lateinit var pager: ViewPager
    private lateinit var status: TextView

    /**
     * Null when the fragment is detached or its activity is not a TicketViewerView, and then each
     * viewer call is skipped.
     */
    private val viewer: TicketViewerView?
        get() = activity as? TicketViewerView

    private val orderId: Long
        get() = requireArguments().getLong(KEY_ORDER_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ticket_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager = view.findViewById(R.id.ticket_page_pager)
        status = view.findViewById(R.id.ticket_page_status)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showCounter()
        })
        status.setText(R.string.page_loading)
        // A failed order load is only logged, and the tickets still come from the barcode request.
        disposables.add(getOrderUseCase.getOrder(orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewer?.setOrder(it) }, { logger.e(it, "Order $orderId failed to load") }))
        // A null e-ticket list and a failed request both end as an empty list, which shows the
        // not-ready message.
        disposables.add(getBarcodesUseCase.getBarcodes(orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showTickets(it.eticketList.orEmpty()) }, {
                logger.e(it, "E-tickets of order $orderId failed to load")
                showTickets(emptyList())
            }))
    }

    override fun onResume() {
        super.onResume()
        // While tickets are still loading this reports false, and showTickets reports again once
        // they arrive.
        viewer?.setPageVisible(tickets.isNotEmpty())
    }

    override fun onPause() {
        viewer?.setPageVisible(false)
        super.onPause()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onPageShown() {
        // The viewer may call this before the view exists. Pager and status are still
        // uninitialized then, and reading them would throw.
        if (view != null) showCounter()
    }

    private fun showTickets(tickets: List<Eticket>) {
        this.tickets = tickets
        if (tickets.isEmpty()) {
            status.setText(R.string.ticket_viewer_not_ready)
            status.visible()
            pager.gone()
        } else {
            status.gone()
            pager.visible()
            pager.adapter = EticketAdapter(tickets)
        }
        showCounter()
        // Reported only while resumed, so a result arriving in the background does not undo the
        // false set in onPause.
        if (isResumed) viewer?.setPageVisible(tickets.isNotEmpty())
    }

    private fun showCounter() {
        // The counter is 1-based: the second page of three tickets shows 2 of 3.
        if (tickets.isEmpty()) viewer?.hideTicketCounter() else viewer?.updateTicketCounter(pager.currentItem + 1, tickets.size)
    }

    private class EticketAdapter(private val tickets: List<Eticket>) : PagerAdapter() {

        override fun getCount(): Int = tickets.size

        /**
         * Items are the inflated views themselves, the objects that instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ticket = tickets[position]
            val item = LayoutInflater.from(container.context).inflate(R.layout.item_eticket, container, false)
            val resources = container.resources
            // A missing section, row or seat number becomes an empty string in the seat text.
            item.findViewById<TextView>(R.id.eticket_seat).text =
                resources.getString(R.string.ticket_viewer_seat, ticket.section ?: "", ticket.row ?: "", ticket.seatNumber?.toString() ?: "")
            item.findViewById<TextView>(R.id.eticket_code).text = ticket.barCode
            val size = resources.getDimensionPixelSize(R.dimen.ticket_viewer_barcode_size)
            // PDF417 barcodes get their own height, and every other format is drawn square at the
            // barcode size.
            val height = if (ticket.barCodeType?.name == "PDF417") resources.getDimensionPixelSize(R.dimen.ticket_viewer_pdf417_height) else size
            // No image is set when BarcodeImage returns null, which happens when the ticket lacks
            // a code or format.
            BarcodeImage.of(ticket, size, height)?.let { item.findViewById<ImageView>(R.id.eticket_barcode).setImageBitmap(it) }
            container.addView(item)
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        private const val KEY_ORDER_ID = "extra:ticket:orderId"

        fun newInstance(orderId: Long) = TicketsPageFragment().apply {
            arguments = Bundle().apply { putLong(KEY_ORDER_ID, orderId) }
        }
    }
}
