/*
 * Runs after the server accepts a share-tracking request. It reads the cached order and the
 * e-ticket response, both keyed by the order ID as a string. It records an analytics event with
 * the order quantity and the total number of shared pages, and marks the files as shared in
 * ShareManager. It then narrows each stored file's sharePages to the requested pages and writes
 * the e-ticket response back.
 */
package com.dalrania.android.receivers

import com.dalrania.android.R
import com.dalrania.model.entities.toPairList
import com.dalrania.model.request.ShareTicketRequest
import io.reactivex.functions.Action

internal class UpdateSharedTicketsAction(private val request: ShareTicketRequest, private val receiver: ShareTicketIntentReceiver) : Action {

    override fun run() {
        val eticket = receiver.dataStoreProvider.orderStore.read(request.orderId.toString())
        val electronicTicketResponse = receiver.dataStoreProvider.eticketStore.read(request.orderId.toString())

        // This is null when the order or its cart item is not cached, and it is still passed as a
        // format argument.
        val orderQuantity = eticket?.cartItem?.quantity
        val numberSharedNotifResId = R.string.analytics_label_notification_number_shared
        val sharedTicketNotifResId = R.string.analytics_action_tickets_shared
        val numberSharedString = receiver.resources.getString(numberSharedNotifResId, orderQuantity,
                request.shareFiles.fold(0) { acc, ticket -> acc + ticket.pages.size })

        receiver.analyticsManager.trackEvent(
                receiver.resources.getString(R.string.analytics_category_share_transfer_tickets),
                receiver.resources.getString(sharedTicketNotifResId),
                numberSharedString)
        receiver.shareManager.markTicketsShared(request.shareFiles.toPairList())
        val shareRequestMap: Map<Long, Set<Int>> = request.shareFiles.associate { it.fileId to it.pages }

        // When the e-ticket response is not cached, or it has no file list, nothing is written.
        electronicTicketResponse?.fileList?.let {
            for (file in it) {
                // The stored pages are kept only if they were also requested. For example, stored
                // [1,2,3] and requested {2,4} give [2]. A file absent from the request ends with
                // an empty list, and a file whose sharePages is null keeps null.
                file.sharePages = file.sharePages?.intersect(shareRequestMap[file.fileId] ?: setOf())?.toList()
            }
            receiver.dataStoreProvider.eticketStore.write(electronicTicketResponse)
        }
    }
}
