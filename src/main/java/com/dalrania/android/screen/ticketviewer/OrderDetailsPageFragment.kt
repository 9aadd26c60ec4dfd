/*
 * Loads the order whose id newInstance put in the arguments and shows it in a TextPage, as a
 * details section plus, for downloadable e-tickets, a tappable section that opens the PDF screen.
 * The status line reads as loading until the order arrives. A failure is logged and shows the load
 * error text. The subscription lives only as long as the view.
 */
package com.dalrania.android.screen.ticketviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrania.android.R
import com.dalrania.android.router.Screens
import com.dalrania.android.screen.main.TextPage
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.DateFormat
import com.dalrania.model.entities.Order
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import unnamed.EticketPdfArgs
import unnamed.GetOrderUseCase

/** The ticket viewer's second page: what the order is (event, date and venue, seats, status, delivery). */
class OrderDetailsPageFragment : DaggerFragment(), TicketPage {

    @Inject
    lateinit var getOrderUseCase: GetOrderUseCase

    @Inject
    lateinit var logger: VSLogger

    @Inject
    lateinit var dateUtils: DateUtils

    private val disposables = CompositeDisposable()

    /**
     * getLong gives 0 when the key is missing, and requireArguments throws when there are no
     * arguments at all.
     */
    private val orderId: Long
        get() = requireArguments().getLong(KEY_ORDER_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = TextPage(view)
        page.showStatus(getString(R.string.page_loading))
        // The result is moved to the main thread before it touches the page's views.
        disposables.add(getOrderUseCase.getOrder(orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ order -> page.showSections(listOfNotNull(section(order), pdfSection(order)), getString(R.string.page_load_error)) }, {
                logger.e(it, "Order $orderId failed to load")
                page.showStatus(getString(R.string.page_load_error))
            }))
    }

    override fun onDestroyView() {
        // Clearing drops the subscription, so a late result never reaches the views of a destroyed
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * This page has no ticket counter, so bringing it to the front hides the viewer's.
     */
    override fun onPageShown() {
        (activity as? TicketViewerView)?.hideTicketCounter()
    }

    private fun section(order: Order): TextPage.Section {
        val production = order.production
        val ticket = order.ticket
        // The first line joins date-time and venue with " · ". It drops whichever is missing, and
        // the whole line when both are: no date and venue "Arena" gives "Arena". Missing quantity,
        // section and row become 0 and empty strings. A null status or delivery line is left out.
        return TextPage.Section(production?.name, listOfNotNull(
            listOfNotNull(production?.takeIf { it.date != null }?.getDateTimeStr(dateUtils, DateFormat.DAY_MONTH_DATE_YEAR_FORMAT, DateFormat.BASE_TIME_FORMAT), production?.venueName).joinToString(" · ").takeIf { it.isNotEmpty() },
            ticket?.let { getString(R.string.ticket_viewer_order_seats, it.quantity ?: 0, it.section ?: "", it.row ?: "") },
            getString(R.string.my_tickets_order_number, order.id),
            order.orderStatus?.title,
            order.delivery?.description
        ))
    }

    /** An e-ticket order whose tickets are ready also opens them as one PDF. */
    private fun pdfSection(order: Order): TextPage.Section? {
        if (!order.isDownloadableElectronicTicket) return null
        val production = order.production
        val args = EticketPdfArgs(order.id, production?.name, production?.venueName, production?.id, ticketCount = order.ticket?.quantity,
            isMustPrint = order.delivery?.printAtHome ?: false)
        // Each line of this section, here only one, opens the PDF screen on tap, with the args as
        // extras.
        return TextPage.Section(null, listOf(getString(R.string.ticket_viewer_view_pdf))) {
            startActivity(Screens.intent(requireContext(), Screens.ETICKET_PDF, args.toExtras()))
        }
    }

    companion object {
        private const val KEY_ORDER_ID = "extra:ticket:orderId"

        /**
         * The id goes into the arguments, so it is still there when the fragment is recreated.
         */
        fun newInstance(orderId: Long) = OrderDetailsPageFragment().apply {
            arguments = Bundle().apply { putLong(KEY_ORDER_ID, orderId) }
        }
    }
}
