package com.dalrania.android.persistence.storage

import com.dalrania.android.dao.room.dao.BaseDao

/**
 * Possible data storage types
 */
sealed class DataStorageType {

    /**
     * In memory store
     */
    data class Memory(val name: String? = null) : DataStorageType()

    /**
     * File created and stored in other directories available in application's sandbox.
     */
    data class File(
        /**
         * Directory Path scheme of where to locate the file
         */
        val scheme: FileDirectoryScheme,
        /**
         * Specify sub-directory to place the file
         */
        val subDirectory: String? = null,
        /**
         * Specify file extension to add to the object
         */
        val extension: String = "",
        val clazz: Class<*>
    ) : DataStorageType()

    /**
     * Shared Preferences store
     */
    data class SharedPreferences(val name: String? = null, val clazz: Class<*>) : DataStorageType()

    /**
     * Room Database
     */
    data class RoomDatabase<T>(
      val getId: (T) -> Long,
      val name: String? = null,
      val dao: BaseDao<T>
    ) : DataStorageType()
}
