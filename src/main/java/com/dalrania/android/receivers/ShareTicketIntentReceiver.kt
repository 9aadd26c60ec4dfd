/*
 * Reports a pending ticket share to the web API when a broadcast arrives. The request comes from
 * ShareManager, and the call is made for the current user ID on the io scheduler. On success
 * UpdateSharedTicketsAction runs, and on failure ShareErrorHandler logs the error. Both helpers
 * read this receiver's injected fields, so those fields must stay accessible and must be injected
 * by super.onReceive before the call.
 */
package com.dalrania.android.receivers

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.ShareManager
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.rest.v2.WebRestClient
import dagger.android.DaggerBroadcastReceiver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ShareTicketIntentReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var webRestClient: WebRestClient

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var shareManager: ShareManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var dataStoreProvider: DataStoreProvider

    @Inject
    lateinit var logger: VSLogger

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        val shareTicketsRequest = shareManager.shareRequest
        // When ShareManager holds no pending request, no network call is made and nothing else
        // happens.
        if (shareTicketsRequest != null) {
            webRestClient.trackTicketsShared(authManager.userId, shareTicketsRequest)
                    .subscribeOn(Schedulers.io())
                    .subscribe(UpdateSharedTicketsAction(shareTicketsRequest, this), ShareErrorHandler(shareTicketsRequest, this))
        }
    }
}
