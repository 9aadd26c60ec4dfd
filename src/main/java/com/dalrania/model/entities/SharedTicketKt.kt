/*
 * Converts map entries to SharedTicket and flattens tickets into file-page pairs.
 */
@file:JvmName("SharedTicketKt")

package com.dalrania.model.entities

fun Map.Entry<Long, Set<Int>>.toSharedTicket(): SharedTicket {
    return SharedTicket(this.key, this.value)
}

/**
 * Emits one pair per page: fileId 7 with pages {1, 2} gives (7, 1), (7, 2).
 */
fun List<SharedTicket>.toPairList(): List<Pair<Long, Int>> {
    val pairsList = arrayListOf<Pair<Long, Int>>()
    map { shareTicket: SharedTicket ->
        for (page: Int in shareTicket.pages) {
            shareTicket.fileId.let {
                val p: Pair<Long, Int> = Pair(it, page)
                pairsList.add(p)
            }
        }
    }
    return pairsList
}
