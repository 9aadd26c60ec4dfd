/*
 * Holds one process-wide RoomDatabase instance: initialize builds it once, on disk or in memory,
 * with all migrations attached, and db hands it out afterwards. Callers must call initialize
 * before reading db.
 */
package com.dalrania.android.dao.room

import android.content.Context
import androidx.room.Room

object RoomDatabaseManager {

    const val DB_FILENAME = "room.db"

    @Volatile
    private var datatbase: RoomDatabase? = null

    @JvmOverloads
    fun initialize(context: Context, inMemory: Boolean = false, fileName: String = DB_FILENAME) {
        synchronized(this@RoomDatabaseManager) {
            // Only the first call builds; later calls, even with other arguments, keep the
            // existing instance.
            if (datatbase == null) {
                datatbase = (if (inMemory) {
                    Room.inMemoryDatabaseBuilder(context, RoomDatabase::class.java)
                } else {
                    Room.databaseBuilder(context, RoomDatabase::class.java, fileName)
                }).addMigrations(
                    *RoomDatabase.MIGRATIONS
                ).build()
            }
        }
    }

    val db: RoomDatabase
        get() = datatbase ?: throw IllegalStateException(RoomDatabaseManager::class.java.simpleName + " is not initialized, call initialize(..) method first.")
}
