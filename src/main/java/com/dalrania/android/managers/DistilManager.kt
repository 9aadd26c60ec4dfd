package com.dalrania.android.managers

/**
 * Supplies the anti-bot token sent as X-D-Token. A token from tokenSource is reused until the
 * server rejects a request as a bot (HTTP 456); the next request then asks tokenSource again.
 */
class DistilManager(private val tokenSource: () -> String) {

    @Volatile
    private var token: String? = null

    fun distilToken(): String = token ?: tokenSource().also { token = it }

    fun handleDistilError() {
        token = null
    }
}
