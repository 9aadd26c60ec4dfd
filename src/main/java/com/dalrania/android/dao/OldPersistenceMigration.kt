package com.dalrania.android.dao

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.io.File

/**
 * Removes data files left by the earlier Realm and SQL storage so they stop taking space.
 */
object OldPersistenceMigration {

    private const val REALM_DATABASE_NAME = "default.realm"
    private const val OLD_DATABASE_NAME = "db:EventsManager"

    /**
     * Migrate from the old persistence by deleting the old Realm and SQL database files.
     */
    fun migrateFromOldPersistence(context: Context, ioScheduler: Scheduler) {
        // Do not wait for this in any way (this is a fire and forget)
        Completable.create {
            // Realm: delete the database file
            val realmPath = File(context.filesDir, REALM_DATABASE_NAME)
            // The Realm file lives directly in the app's files directory, not the databases
            // directory.
            if (realmPath.exists()) {
                realmPath.delete()
            }

            // SQL: Let's just delete the whole database
            val sqlDatabase = context.getDatabasePath(OLD_DATABASE_NAME)
            if (sqlDatabase.exists()) {
                sqlDatabase.delete()
            }
        }
                .subscribeOn(ioScheduler)
                .subscribe()
    }
}
