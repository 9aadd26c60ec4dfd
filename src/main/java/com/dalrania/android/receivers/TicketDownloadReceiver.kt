/*
 * Pre-fetches e-ticket barcodes for the signed-in user in the background. An intent from
 * createIntent carries an action label and, optionally, one order ID. onReceive loads either that
 * single order or all active orders. downloadTicketsForOrders then keeps the downloadable e-ticket
 * orders that lack a stored ticket or a stored PDF, requests barcodes for each of them, and
 * records an analytics event labelled with the action. Users who are not logged in are ignored.
 */
package com.dalrania.android.receivers

import android.content.Context
import android.content.Intent
import com.dalrania.android.R
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.android.utils.IntentExtra
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.VsPdfUtils
import com.dalrania.model.entities.Order
import com.dalrania.model.response.TicketsForUserResponse
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import unnamed.GetBarcodesUseCase
import unnamed.GetOrderUseCase
import unnamed.LoggingObserver
import unnamed.MyTicketsUseCase

class TicketDownloadReceiver : DaggerBroadcastReceiver() {
    @Inject lateinit var myTicketsUseCase : MyTicketsUseCase
    @Inject lateinit var getOrderUseCase: GetOrderUseCase
    @Inject lateinit var getBarcodesUseCase: GetBarcodesUseCase
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var analyticsManager : AnalyticsManager
    @Inject lateinit var dataStoreProvider: DataStoreProvider
    @Inject lateinit var logger: VSLogger
    @Inject lateinit var pdfUtils : VsPdfUtils

    companion object IntentFactory {
        /**
         * When orderId is omitted, no ORDER_ID extra is written. The receiver then reads the -1
         * default and fetches all active orders. A real order ID of -1 would be treated the same
         * way.
         */
        fun createIntent(context: Context, action: String, orderId: Long? = null): Intent {
            val intent = Intent(context, TicketDownloadReceiver::class.java)
            intent.putExtra(IntentExtra.TICKET_DOWNLOAD_ACTION.key, action)
            if (orderId != null) {
                intent.putExtra(IntentExtra.ORDER_ID.key, orderId)
            }
            return intent
        }
    }

    private fun downloadTicketsForOrders(context: Context, orders: List<Order>?, action: String?) {
        val eticketOrders = orders?.let {
            it.filter { it: Order ->
                var hasTicket = dataStoreProvider.eticketStore.read(it.id.toString()) != null
                val hasStoredPdf = pdfUtils.doesPdfExist(it.id)
                // The condition reduces to downloadable && (!hasTicket || !hasStoredPdf). Three
                // cases: a stored ticket with its PDF present is skipped, a stored ticket without
                // a PDF is kept, and an order with no stored ticket is kept whether or not a PDF
                // exists. A null orders list yields an empty list.
                return@filter (it.isDownloadableElectronicTicket && ((hasTicket && !hasStoredPdf) || !hasTicket))
            }
        } ?: listOf()

        for (order in eticketOrders) {
            // Each barcode request is subscribed with a LoggingObserver. Nothing here waits for
            // the result or reads it.
            getBarcodesUseCase.getBarcodes(order.id).subscribe(LoggingObserver< Any>(logger))
        }

        // An analytics event is recorded only if at least one order qualified and the intent
        // carried an action. It is flagged nonInteraction because no user action caused it.
        if (eticketOrders.isNotEmpty() && action != null) {
            val resources = context.resources
            analyticsManager.trackEvent(
                    resources.getString(R.string.analytics_category_cached_data),
                    action,
                    nonInteraction = true)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The check uses authManager, which super.onReceive has just injected. Logged-out users
        // trigger no fetch at all.
        if (!authManager.isLoggedIn) {
            return
        }

        val action = intent.getStringExtra(IntentExtra.TICKET_DOWNLOAD_ACTION.key)
        // -1 is the sentinel for "no specific order". Any other value loads only that order.
        val orderId = intent.getLongExtra(IntentExtra.ORDER_ID.key, -1)
        if(orderId != -1L) {
            getOrderUseCase.getOrder(orderId).subscribe(object: LoggingObserver<Order>(logger) {
                override fun onSuccess(order: Order) {
                    downloadTicketsForOrders(context, listOf(order), action)
                }
            })
        } else {
            myTicketsUseCase.getTickets()
                    .subscribe(object : LoggingObserver<TicketsForUserResponse>(logger) {
                        override fun onSuccess(response: TicketsForUserResponse) {
                            downloadTicketsForOrders(context, response.activeOrders, action)
                        }
                    })
        }
    }
}
