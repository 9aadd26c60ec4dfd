/*
 * Error consumer for the share-tracking call: it logs the failure through the receiver's logger
 * and adds the request's string form for context.
 */
package com.dalrania.android.receivers

import com.dalrania.model.request.ShareTicketRequest
import io.reactivex.functions.Consumer

internal class ShareErrorHandler(private val request: ShareTicketRequest, private val receiver: ShareTicketIntentReceiver) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        receiver.logger.e(throwable, "Error notifying tickets shared - " + request.toString())
    }
}
