/*
 * Maps entries to Room rows, keeping the class name, id, timestamp and account, and rebuilds
 * entries around data that is supplied separately.
 */
package com.dalrania.android.dao.room.translator

import com.dalrania.android.dao.Translator
import com.dalrania.android.dao.room.entities.DSRoomEntry
import com.dalrania.android.persistence.DSEntry

class DataTranslator<T>(private val className: String, private val translator: Translator<Any, Any>?) {

    fun from(entry: DSEntry<out T>, entryId: Long): DSRoomEntry =
            DSRoomEntry(className, entryId, entry.timestamp, entry.accountId)

    fun to(dataEntry: DSRoomEntry, data: Any): DSEntry<T> {
        var translatedData = data
        // The data passes through unchanged when there is no translator or when the translator
        // returns null.
        translator?.to(data)?.let { translatedData = it }

        return DSEntry(translatedData as T, dataEntry.timestamp, dataEntry.accountId)
    }

}
