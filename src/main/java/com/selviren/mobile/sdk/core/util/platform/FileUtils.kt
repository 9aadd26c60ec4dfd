package com.selviren.mobile.sdk.core.util.platform

import android.app.Application
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.selviren.mobile.sdk.core.log.logError
import java.io.File

internal object FileUtils {

    /**
     * The application FileUtils was initialised with.
     */
    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    /**
     * The extension of [fileName] (text after the last dot), or null when it has none.
     */
    fun getExtension(fileName: String): String? =
        fileName.substringAfterLast('.', "").ifEmpty { null }

    fun mimeTypeToExtension(mimeType: String?): String? =
        mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }

    fun exists(file: File): Boolean = file.exists()

    fun isReadable(file: File): Boolean = file.canRead()

    /**
     * The content Uri the FileProvider with [authority] serves [file] under, or null when no such
     * provider is declared or its paths do not cover the file.
     */
    fun getUriForFile(context: Context, authority: String, file: File): Uri? =
        try {
            FileProvider.getUriForFile(context, authority, file)
        } catch (e: IllegalArgumentException) {
            logError("No file provider $authority serves ${file.name}: ${e.message}")
            null
        }
}
