package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.router.Screens
import com.dalrania.android.screen.main.TextPage
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Order
import com.dalrania.model.rest.v2.WebRestClient
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The my tickets tab: the signed-in user's orders, one section each; a signed-out user is told to sign in. */
class MyTicketsFragment : DaggerFragment() {

    @Inject
    lateinit var webRestClient: WebRestClient

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var logger: VSLogger

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = TextPage(view)
        if (!authManager.isLoggedIn) {
            page.showStatus(getString(R.string.my_tickets_signed_out))
            return
        }
        page.showLoading(getString(R.string.page_loading))
        // The client passes its first two arguments on as the request's limit and offset.
        disposables.add(webRestClient.getOrders(ORDER_LIMIT, 0, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                page.showSections(response.orders.orEmpty().map { section(it) }, getString(R.string.my_tickets_empty))
            }, {
                logger.e(it, "Orders failed to load")
                page.showStatus(getString(R.string.page_load_error))
            }))
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.my_tickets_title)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun section(order: Order): TextPage.Section {
        val production = order.production
        val lines = listOfNotNull(
            listOfNotNull(production?.date, production?.venueName).joinToString(" · ").takeIf { it.isNotEmpty() },
            order.ticket?.quantity?.let { resources.getQuantityString(R.plurals.my_tickets_quantity, it, it) },
            getString(R.string.my_tickets_order_number, order.id),
            order.orderStatus?.title
        )
        return TextPage.Section(production?.name ?: getString(R.string.my_tickets_order_number, order.id), lines) {
            startActivity(Screens.intent(requireContext(), Screens.TICKET_VIEWER, TicketArgs(order.id).toExtras()))
        }
    }

    companion object {
        private const val ORDER_LIMIT = 50
    }
}
