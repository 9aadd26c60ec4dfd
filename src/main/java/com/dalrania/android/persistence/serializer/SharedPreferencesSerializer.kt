/*
 * Keeps each DSEntry as a Gson JSON string in shared preferences under the key "name-key". Because
 * of this, every whole-store operation filters preference keys by the "name-" prefix. The store
 * gives no change notifications, and raw queries, streaming reads and bulk writes use the
 * DataStoreSerializer defaults.
 */
package com.dalrania.android.persistence.serializer

import androidx.sqlite.db.SupportSQLiteQuery
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.persistence.DSEntry
import com.dalrania.android.persistence.exception.DataStoreDeserializeException
import io.reactivex.Flowable
import java.io.Serializable

class SharedPreferencesSerializer(private val name: String,
                                  private val clazz: Class<*>,
                                  private val gson: Gson,
                                  private val preferencesManager: PreferencesManager) : DataStoreSerializer {
    override val supportsNotify: Boolean
        get() = false

    private fun getPreferenceKey(key: String) = "$name-$key"

    private fun <T : Serializable> readJson(json: String): DSEntry<T>? {
        // Parameterizing DSEntry with clazz lets Gson build the stored data as the concrete class
        // instead of a generic map. Malformed JSON is rethrown as DataStoreDeserializeException.
        val collectionType = TypeToken.getParameterized(DSEntry::class.java, clazz).type
        return try {
            gson.fromJson(json, collectionType)
        } catch (e: JsonSyntaxException) {
            throw DataStoreDeserializeException("Error parsing json for $name", e)
        }
    }

    override fun <T : Serializable> delete(key: String): Int {
        preferencesManager.removeKey(getPreferenceKey(key))
        // Returns 1 whether or not the key existed.
        return 1
    }

    override fun <T : Serializable> deleteAll(): Int {
        val preferences = preferencesManager.getSharedPreferences()?.all?.filterKeys { it.startsWith("$name-") }
        preferences?.keys?.forEach { preferencesManager.removeKey(it) }
        // Counts the matched keys, or returns 0 when no SharedPreferences is available.
        return preferences?.size ?: 0
    }

    override fun <S> query(query: SupportSQLiteQuery): List<S> = super.query(query)

    override fun <T : Serializable> read(key: String): DSEntry<T>? = preferencesManager.getString(getPreferenceKey(key))?.let {
        readJson(it)
    }

    override fun <T : Serializable> readAll(): List<DSEntry<T>> {
        val preferencesAll = preferencesManager.getSharedPreferences()?.all ?: return emptyList()
        // Each stored value is turned into a string before parsing, and null parse results are
        // dropped.
        return preferencesAll.filterKeys { it.startsWith("$name-") }.values.mapNotNull { readJson<T>("$it") }
    }

    override fun <T : Serializable> readAllNotify(): Flowable<List<DSEntry<T>>> = super.readAllNotify()

    override fun <T : Serializable> write(key: String, entry: DSEntry<out T>): String {
        preferencesManager.putString(getPreferenceKey(key), gson.toJson(entry))
        // The caller's key is returned unchanged.
        return key
    }

    override fun <T : Serializable> writeAll(entries: Map<String, DSEntry<out T>>): List<String> = super.writeAll(entries)
    override fun <S> query(query: String): List<S> = super.query(query)
}
