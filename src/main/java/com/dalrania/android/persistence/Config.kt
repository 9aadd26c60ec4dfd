package com.dalrania.android.persistence

import com.dalrania.android.persistence.storage.DataStorageType
import java.io.Serializable

/**
 * Configuration parameters for a [DataStore]
 *
 * @param T - The type of Data Model stored in this [DataStore]
 * @param name - Name of the [DataStore] Configuration
 * @param historyLimit - The maximum number of entries to store in this [DataStore]
 * @param dataRequiresAccount - Function that checks if the given [T] requires account details when being stored
 * @param dataStorageType - Type of [DataStorage] with which to create this [DataStore]
 * @param dataStoreExpiration - The criteria used to determine if an entry has expired
 * @param getKey - Function that defines what needs to be used for [DataStore] keys to identify each [T]
 */
class Config<T : Serializable> @JvmOverloads constructor(
    val name: DataStoreName,
    val historyLimit: Int? = null,
    val dataRequiresAccount: (T) -> Boolean = { false },
    val dataStorageType: DataStorageType? = null,
    val dataStoreExpiration: DataStoreExpiration<T> = DataStoreExpiration.Never(),
    val getKey: (T) -> String
)
