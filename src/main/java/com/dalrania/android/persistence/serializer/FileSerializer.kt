package com.dalrania.android.persistence.serializer

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dalrania.android.persistence.DSEntry
import com.dalrania.android.persistence.exception.DataStoreDeserializeException
import com.dalrania.android.utils.VSLogger
import java.io.File
import java.io.Serializable

/**
 * Provides a [DataStoreSerializer] implementation using [File] as the storage medium.
 *
 * @param baseFile The [File] path where to save and read the Gson serialized DSEntry.
 *                     This should unique for each DataStore object to avoid data collision
 * @param subDirectory Unique directory within the path for the current data store
 * @param fileExtension (Optional) The file extension for the [File] persisting the stored data
 * @param gson The [Gson] object to serialize and deserialize the object defined by [Class]
 * @param clazz The [Class] representing the type to store in the [DSEntry]
 */
class FileSerializer(baseFile: File,
                     subDirectory: String,
                     private val fileExtension: String = "",
                     private val gson: Gson,
                     private val clazz: Class<*>,
                     private val logger : VSLogger) : DataStoreSerializer {

    /**
     * readAllNotify is not overridden here, so calling it throws.
     */
    override val supportsNotify: Boolean = false

    private val baseDir: File = File(baseFile, "datastore/$subDirectory")

    /**
     * Created eagerly. A failed mkdirs is only logged, and write tries again before each file.
     */
    init {
        createParentDirectoryIfMissing()
    }

    private fun createParentDirectoryIfMissing() {
        if (!baseDir.exists()) {
            if (!baseDir.mkdirs()) {
                logger.e("Error creating subDirectory: ${baseDir.path}")
            }
        }
    }

    /**
     * The key becomes the file name, e.g. key "user" with extension ".json" gives
     * datastore/<subDirectory>/user.json.
     */
    private fun getFile(key: String): File = File(baseDir, "$key$fileExtension")

    @Throws(DataStoreDeserializeException::class)
    private fun <T : Serializable> readFile(file: File): DSEntry<T>? {
        return if (file.exists()) {
            readJson(file.readText())
        } else {
            null
        }
    }

    @Throws(DataStoreDeserializeException::class)
    private fun <T : Serializable> readJson(json: String): DSEntry<T>? {
        // T is erased at runtime, so the element type comes from clazz, e.g. String.class gives
        // DSEntry<String>.
        val type = TypeToken.getParameterized(DSEntry::class.java, clazz).type
        // Only syntax errors are wrapped. An empty file makes Gson return null, which read passes
        // on as no entry.
        return try {
            gson.fromJson<DSEntry<T>>(json, type)
        } catch (e: JsonSyntaxException) {
            throw DataStoreDeserializeException("Error parsing json for $json", e)
        }
    }

    override fun <T : Serializable> delete(key: String): Int {
        val file: File = getFile(key)
        // A file that is already absent also counts as one removal, so deleting an unknown key
        // returns 1.
        val success = file.delete() || (!file.exists())
        return if (success) 1 else 0
    }

    override fun <T : Serializable> deleteAll(): Int {
        var numFiles = 0
        baseDir.walkTopDown().forEach {
            val success = it.delete() || (!it.exists())
            if (success) {
                numFiles++
            }
        }
        // The walk can remove baseDir itself, so recreate it and later writes have a directory.
        baseDir.mkdirs()
        return numFiles
    }

    override fun <T : Serializable> read(key: String): DSEntry<T>? = readFile(getFile(key))

    /**
     * Subdirectories are walked too, and every file is parsed whatever its extension. One parse
     * failure aborts the whole call.
     */
    override fun <T : Serializable> readAll(): List<DSEntry<T>> =
            baseDir.walkTopDown()
                .filter { it.isFile }
                .mapNotNull {
                    readFile<T>(it)
                }
                .toList()

    override fun <T : Serializable> write(key: String, entry: DSEntry<out T>): String? {
        val file = getFile(key)
        // deleteAll or outside code may have removed the directory since construction.
        createParentDirectoryIfMissing()
        // createNewFile returns false for an existing file, so the exists check covers both new
        // and overwritten files. writeText replaces any old content.
        file.createNewFile()
        if (file.exists()) {
            val jsonString = gson.toJson(entry)
            file.writeText(jsonString)
        } else {
            logger.e("Unable create file at: ${file.path}")
            return null
        }
        return key
    }

}
