/*
 * Serializable e-ticket response for an order, with Gson mapping the ticketList and files keys
 * onto Eticket and TicketFile lists. equals and hashCode both use only the distinct file ids in
 * fileList, so they stay consistent in hash-based collections. sharable reports whether either
 * list holds at least one usable entry.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.Eticket
import com.dalrania.model.entities.TicketFile

import java.io.Serializable

open class ElectronicTicketResponse(var orderId: Long? = null,
                                    var productionDate: String? = null,
                                    @SerializedName("ticketList")
                                    val eticketList: List<Eticket>? = null,
                                    @SerializedName("files") val fileList: List<TicketFile>? = null) : Serializable {

    /**
     * Two responses are equal when their files have the same set of file ids;
     * duplicate files (e.g. one per pdf page) are ignored.
     */
    override fun equals(other: Any?): Boolean =
            if (other is ElectronicTicketResponse) {
                // A null fileList counts as an empty set, so a null list and an empty list compare
                // equal.
                val ticketListFileIdSet = fileList?.map { it.fileId }?.toSet() ?: setOf()
                val otherTicketListFileIdSet = other.fileList?.map {
                    it.fileId
                }?.toSet() ?: setOf()
                // Subtracting in both directions tests set equality: for ids [5, 5, 7] against [7,
                // 5], both differences are empty, so the two responses are equal.
                val listItemsNotInOther = ticketListFileIdSet.subtract(otherTicketListFileIdSet)
                val otherListItemsNotInThis = otherTicketListFileIdSet.subtract(ticketListFileIdSet)
                listItemsNotInOther.isEmpty() && otherListItemsNotInThis.isEmpty()
            } else {
                false
            }

    override fun hashCode(): Int {
        // Hash only the set of file ids, matching equals.
        val result = (fileList?.map { it.fileId }?.toSet() ?: setOf()).hashCode()
        return result
    }

    val sharable: Boolean
        get() {
            // An eticket counts only when it has both a fileId and a pageNumber, and a null list
            // gives false.
            val eticketSharable = eticketList?.any { it.fileId != null && it.pageNumber != null }
                    ?: false
            // A file counts only when its file is present and its fileId is positive.
            val fileSharable = fileList?.any { it.file != null && it.fileId > 0L } ?: false
            return eticketSharable || fileSharable
        }
}
