/*
 * Builds the my tickets page from a TextPage over the fragment_page layout. A signed-out user gets
 * a tappable status that starts sign-in with this screen as the destination. A signed-in user gets
 * one request for up to ORDER_LIMIT orders. Each order becomes a text section, and a list of
 * ticket cards is added below the sections; both open the ticket viewer for that order's id. The
 * request and the cards last only as long as the view, because onDestroyView cancels one and
 * releases the other.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.android.adapters.items.TicketCardItem
import com.dalrania.android.managers.AXSManagerObserver
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.ShareManager
import com.dalrania.android.router.Screens
import com.dalrania.android.screen.main.TextPage
import com.dalrania.android.screen.ticketviewer.BarcodeImage
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.AxsBarcodeState
import com.dalrania.model.entities.DateFormat
import com.dalrania.model.entities.Order
import com.dalrania.model.rest.v2.WebRestClient
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The my tickets tab: the signed-in user's orders, one section each; a signed-out user is told to sign in, and tapping that signs in. */
class MyTicketsFragment : DaggerFragment() {

    @Inject
    lateinit var webRestClient: WebRestClient

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var logger: VSLogger

    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var shareManager: ShareManager

    @Inject
    lateinit var axsManagerObserver: AXSManagerObserver

    /**
     * Cleared in onDestroyView, which cancels an orders request still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kept so onDestroyView can release each card. The cards are bound to viewLifecycleOwner.
     */
    private val cards = mutableListOf<TicketCardItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = TextPage(view)
        // The signed-out path returns before any request is made.
        if (!authManager.isLoggedIn) {
            page.showStatus(getString(R.string.my_tickets_signed_out))
            view.findViewById<View>(R.id.page_status).setOnClickListener {
                (requireActivity() as VsBaseActivity).startSignIn(Screens.intent(requireContext(), Screens.MY_TICKETS, null))
            }
            return
        }
        // The loading state stays until the request succeeds or fails.
        page.showLoading(getString(R.string.page_loading))
        // The client passes its first two arguments on as the request's limit and offset.
        disposables.add(webRestClient.getOrders(ORDER_LIMIT, 0, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                page.showSections(response.orders.orEmpty().map { section(it) }, getString(R.string.my_tickets_empty))
                // A null orders list is treated as empty. The sections then show the empty text
                // and no card list is added.
                showCards(view, response.orders.orEmpty())
            }, {
                logger.e(it, "Orders failed to load")
                // On failure, only the error status is shown and no cards are built.
                page.showStatus(getString(R.string.page_load_error))
            }))
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back whenever this tab returns to the front.
        requireActivity().setTitle(R.string.my_tickets_title)
    }

    override fun onDestroyView() {
        // Cancelling first stops a late response from adding cards to a view that is going away.
        disposables.clear()
        cards.forEach { it.release() }
        // Emptied so a recreated view does not keep old, released cards.
        cards.clear()
        super.onDestroyView()
    }

    /** Each order's ticket card (a Groupie item) under the sections; tapping one opens that order's tickets. */
    private fun showCards(view: View, orders: List<Order>) {
        // An empty order list adds no card list to page_content.
        if (orders.isEmpty()) return
        cards += orders.map {
            TicketCardItem(it, null, null, BarcodeImage, dateUtils, viewLifecycleOwner, shareManager, axsManagerObserver, null, AxsBarcodeState.NONE)
        }
        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.addAll(cards)
        // The adapter holds only the cards, in the same order as orders, so a position maps
        // straight back. For example, the third card is at position 2, which is orders[2].
        adapter.setOnItemClickListener { item, _ -> openTickets(orders[adapter.getAdapterPosition(item)]) }
        view.findViewById<LinearLayout>(R.id.page_content).addView(RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
            this.adapter = adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun openTickets(order: Order) {
        startActivity(Screens.intent(requireContext(), Screens.TICKET_VIEWER, TicketArgs(order.id).toExtras()))
    }

    private fun section(order: Order): TextPage.Section {
        val production = order.production
        // Null lines are dropped. The first line joins the date and time (only when the production
        // has a date) with the venue, using " · ", and is left out when both are missing. For
        // example, a venue "Arena" with no date gives "Arena".
        val lines = listOfNotNull(
            listOfNotNull(production?.takeIf { it.date != null }?.getDateTimeStr(dateUtils, DateFormat.DAY_MONTH_DATE_YEAR_FORMAT, DateFormat.BASE_TIME_FORMAT), production?.venueName).joinToString(" · ").takeIf { it.isNotEmpty() },
            order.ticket?.quantity?.let { resources.getQuantityString(R.plurals.my_tickets_quantity, it, it) },
            getString(R.string.my_tickets_order_number, order.id),
            order.orderStatus?.title
        )
        // With no production name, the order number becomes the section title.
        return TextPage.Section(production?.name ?: getString(R.string.my_tickets_order_number, order.id), lines) {
            startActivity(Screens.intent(requireContext(), Screens.TICKET_VIEWER, TicketArgs(order.id).toExtras()))
        }
    }

    companion object {
        /**
         * Passed as the orders request's limit.
         */
        private const val ORDER_LIMIT = 50
    }
}
