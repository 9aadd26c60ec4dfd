package com.dalrania.android.persistence

import com.dalrania.android.persistence.storage.DataStorageType
import java.io.Serializable

/**
 * Configuration parameters for a [DataStore]
 *
 * @param T - The type of Data Model stored in this [DataStore]
 * @param name - Name of the [DataStore] Configuration
 * @param limit - The maximum number of entries to store in this [DataStore]
 * @param filter - Function that checks if the given [T] requires account details when being stored
 * @param storage - Type of [DataStorage] with which to create this [DataStore]
 * @param expiration - The criteria used to determine if an entry has expired
 * @param id - Function that defines what needs to be used for [DataStore] keys to identify each [T]
 */
class Config<T : Serializable> @JvmOverloads constructor(
    val name: DataStoreName,
    limit: Int? = null,
    filter: (T) -> Boolean = { false },
    storage: DataStorageType? = null,
    expiration: DataStoreExpiration<T> = DataStoreExpiration.Never(),
    id: (T) -> String
) {
    val historyLimit: Int? = limit
    val dataRequiresAccount: (T) -> Boolean = filter
    val dataStorageType: DataStorageType? = storage
    val dataStoreExpiration: DataStoreExpiration<T> = expiration
    val getKey: (T) -> String = id
}
