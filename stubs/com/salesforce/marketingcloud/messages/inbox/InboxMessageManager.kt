// Stand-in for Salesforce Marketing Cloud's com.salesforce.marketingcloud.messages.inbox.InboxMessageManager (the
// SDK is not served): the inbox messages and the listeners told when they change. The real SDK fills the inbox
// from Marketing Cloud's servers; with no such server the inbox stays empty and the listeners are never called.
package com.salesforce.marketingcloud.messages.inbox

class InboxMessageManager {

    fun interface InboxResponseListener {
        fun onInboxMessagesChanged(etInboxMessages: MutableList<InboxMessage>)
    }

    private val listeners = mutableListOf<InboxResponseListener>()

    val messages: List<InboxMessage> = emptyList()

    fun registerInboxResponseListener(listener: InboxResponseListener) {
        synchronized(listeners) { listeners.add(listener) }
    }
}
