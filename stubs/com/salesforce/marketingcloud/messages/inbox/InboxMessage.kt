// Stand-in for Salesforce Marketing Cloud's com.salesforce.marketingcloud.messages.inbox.InboxMessage (the SDK is
// not served): one inbox message with the accessors the app reads.
package com.salesforce.marketingcloud.messages.inbox

import java.util.Date

class InboxMessage(
    private val id: String,
    private val subject: String?,
    private val alert: String?,
    private val customKeys: Map<String, String>?,
    private val startDateUtc: Date?
) {
    fun id(): String = id

    fun subject(): String? = subject

    fun alert(): String? = alert

    fun customKeys(): Map<String, String>? = customKeys

    fun startDateUtc(): Date? = startDateUtc
}
