package com.dalrania.android.persistence

import java.io.Serializable

/**
 * [DataStore] object containing all of the data associated with this entry.
 *
 * @param T - the model used to store the data
 * @param data - the data that should be stored
 * @param timestamp - when this entry is being created (or last updated)
 * @param accountId - the ID of the logged in user that is creating (or updating) this entry
 */
data class DSEntry<T>(
    val data: T,
    val timestamp: Long = System.currentTimeMillis(),
    val accountId: Long
): Serializable
