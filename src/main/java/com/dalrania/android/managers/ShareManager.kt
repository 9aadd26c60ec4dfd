package com.dalrania.android.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrania.model.request.ShareTicketRequest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The e-ticket pages the user shares: the share request waiting for the share sheet's answer, and which pages
 * (file id, page number) have been shared, observable per page.
 */
@Singleton
class ShareManager @Inject constructor() {

    /** The share in progress, reported to the server once the share sheet says it was sent. */
    var shareRequest: ShareTicketRequest? = null

    private val shared = mutableMapOf<Pair<Long, Int>, MutableLiveData<Boolean>>()

    fun markTicketsShared(pages: List<Pair<Long, Int>>) = synchronized(shared) {
        pages.forEach { page -> shared.getOrPut(page) { MutableLiveData(false) }.postValue(true) }
    }

    fun observeSharedTicket(fileId: Long, pageNumber: Int): LiveData<Boolean> = synchronized(shared) {
        shared.getOrPut(fileId to pageNumber) { MutableLiveData(false) }
    }
}
