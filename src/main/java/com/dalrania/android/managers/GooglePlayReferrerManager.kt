/*
 * Reads the Play install referrer once and hands it to QueryParamManager, both as the raw REFERRER
 * param and parsed as a query so that its known keys are stored like a link's. The read is async:
 * start opens the InstallReferrerClient connection, and onInstallReferrerSetupFinished reads the
 * referrer and then closes the connection. A boolean preference marks the read as done, and start
 * returns at once while it is set. The flag is set only after an OK response whose read did not
 * throw, even if the referrer was empty. Any other response code, or an exception, leaves the flag
 * unset, so a later start tries again.
 */
package com.dalrania.android.managers

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.UrlParam

/**
 * Reads the Google Play install referrer once per install and keeps its tracking parameters
 * (e.g. "utm_source=google-play&utm_medium=organic") through the [QueryParamManager].
 */
class GooglePlayReferrerManager(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val queryParamManager: QueryParamManager,
    private val logger: VSLogger
) {

    private companion object {
        const val REFERRER_READ_KEY = "GOOGLE_PLAY_REFERRER_READ"
    }

    fun start() {
        if (preferencesManager.getBoolean(REFERRER_READ_KEY, false)) {
            return
        }
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        val referrer = client.installReferrer.installReferrer
                        logger.d("Install referrer - $referrer")
                        if (!referrer.isNullOrEmpty()) {
                            queryParamManager.setParam(UrlParam.REFERRER, referrer)
                            // The leading "?" makes Uri.parse treat the referrer as a query
                            // string, so "a=1&b=2" gives query parameters a and b.
                            queryParamManager.handleQueryParams(Uri.parse("?$referrer"))
                        }
                        preferencesManager.putBoolean(REFERRER_READ_KEY, true)
                    } catch (e: Exception) {
                        logger.e(e, "Unable to read the install referrer")
                    }
                } else {
                    logger.d("Install referrer unavailable, response $responseCode")
                }
                // Runs after every response, successful or not; the disconnect callback below only
                // logs and does not reconnect.
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
                logger.d("Install referrer service disconnected")
            }
        })
    }
}
