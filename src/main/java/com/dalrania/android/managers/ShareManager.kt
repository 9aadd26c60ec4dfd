package com.dalrania.android.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.dalrania.model.request.ShareTicketRequest
import javax.inject.Inject
import javax.inject.Singleton

/** Holds the ticket share in progress and the (file id, page) pairs already shared, for the ticket cards. */
@Singleton
class ShareManager @Inject constructor() {

    var shareRequest: ShareTicketRequest? = null

    private val sharedTickets = MutableLiveData<Set<Pair<Long, Int>>>(emptySet())

    private var sharedTicketSet: Set<Pair<Long, Int>> = emptySet()

    @Synchronized
    fun markTicketsShared(tickets: List<Pair<Long, Int>>) {
        sharedTicketSet = sharedTicketSet + tickets
        sharedTickets.postValue(sharedTicketSet)
    }

    fun observeSharedTicket(fileId: Long, page: Int): LiveData<Pair<Long, Int>?> =
        sharedTickets.map { shared -> Pair(fileId, page).takeIf { it in shared } }
}
