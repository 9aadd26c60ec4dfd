package com.selviren.mobile.sdk.core.natives.delegates

import android.app.Application
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ShareFilePayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.Dispatchers
import com.selviren.mobile.sdk.core.io.assets.writer.FileWriter
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.DataUri
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.FileUtils
import com.selviren.mobile.sdk.core.util.platform.IntentUtils
import com.selviren.mobile.sdk.core.util.platform.decodeBase64
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ShareDelegate(analyticsLoggerDelegate: AnalyticsLoggerDelegate?) : NativeFunctionsDelegate,
    CoroutineScope {

    /**
     * Each read of this getter builds a fresh Job, so every launch runs under its own parent and
     * one failing share does not cancel another.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.main + Job()

    /**
     * Held weakly so this delegate does not keep the logger alive. Once it is collected, tracking
     * calls are skipped.
     */
    private val analyticsLoggerDelegateRef: WeakReferenceDelegate<AnalyticsLoggerDelegate> =
        WeakReferenceDelegate(analyticsLoggerDelegate)

    private val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by analyticsLoggerDelegateRef

    init {
        // FileUtils is initialised only if the application is already known when the delegate is
        // built.
        KlarnaMobileSDKCommon.application?.let { FileUtils.init(it) }
    }

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == SHARE_FILE_ACTION

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        when (message.action) {
            SHARE_FILE_ACTION -> shareFile(message, nativeFunctionsController)
        }
    }

    /**
     * Starts the [shareFile] coroutine flow.
     *
     * First gets the shared file Uri, then switches dispatcher to start a chooser intent.
     * Finally sends the ShareFile response message back to the WebView.
     *
     * @param message: the incoming [WebViewMessage] from the WebView carrying the file name and the Data URI.
     * @param nativeFunctionsController: the object responsible for sending a response message back to the WebView.
     */
    internal fun shareFile(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val params = message.params
        val fileName: String? = params[PARAMS_FILE_NAME] as String?
        val dataUriRawValue: String? = params[PARAMS_DATA_URI] as String?
        val dataUri: DataUri? = DataUri.parse(dataUriRawValue)

        // Tracked for every request, including ones whose Data URI fails to parse.
        analyticsLoggerDelegate?.track(
            createAnalyticsEvent(Analytics.Event.SHARE_FILE).addPayload(
                ShareFilePayload.create(fileName, dataUri, dataUriRawValue)
            )
        )

        // An unparseable Data URI is answered with success=false right away, without launching a
        // coroutine.
        if (dataUri == null) {
            logShareFileError(MESSAGE_FAILED_TO_PARSE, fileName, null, dataUriRawValue)
            respondShareFile(message, nativeFunctionsController, fileName, null, dataUriRawValue, false)
            return
        }

        launch {
            val shareFileIntent = createShareFileIntent(fileName, dataUri, dataUriRawValue) // Coroutine
            // Null means getFileURI already logged why, so only the response is sent here.
            if (shareFileIntent == null) { // Couldn't get the URI to share the file.
                respondShareFile(message, nativeFunctionsController, fileName, dataUri, dataUriRawValue, false)
                return@launch
            }

            // With no application nothing can be shared, and the request is answered with
            // success=false.
            KlarnaMobileSDKCommon.application?.let { application: Application ->
                withContext(Dispatchers.io) { // Coroutine
                    if (IntentUtils.canHandle(application, shareFileIntent)) {
                        val title: String? = null // No title for the share file dialog.
                        val intentChooser = Intent.createChooser(shareFileIntent, title)
                        // The chooser is started from the Application context rather than an
                        // Activity, which requires a new task.
                        intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val result: Boolean =
                            IntentUtils.startChooser(application, intentChooser, analyticsLoggerDelegate)
                        respondShareFile(message, nativeFunctionsController, fileName, dataUri, dataUriRawValue, result)
                    } else { // Not able to start intent, couldn't handle the intent on this device.
                        respondShareFile(message, nativeFunctionsController, fileName, dataUri, dataUriRawValue, false)
                        logShareFileError(MESSAGE_NO_ACTIVITIES_FOUND, fileName, dataUri, dataUriRawValue)
                    }
                }
            } ?: run { // Missing application, can't share the file.
                respondShareFile(message, nativeFunctionsController, fileName, dataUri, dataUriRawValue, false)
                logShareFileError(MESSAGE_MISSING_APPLICATION_TO_SHARE, fileName, dataUri, dataUriRawValue)
                return@launch
            }
        }
    }

    /**
     * First gets the uri from a file that it creates,
     * then it creates and returns the share file intent containing the uri.
     *
     * Coroutine.
     */
    internal suspend fun createShareFileIntent(
        fileName: String?,
        dataUri: DataUri,
        dataUriRawValue: String?
    ): Intent? {
        val uri: Uri = getFileURI(fileName, dataUri, dataUriRawValue) ?: return null

        val shareFileIntent: Intent = Intent()
        shareFileIntent.action = Intent.ACTION_SEND
        shareFileIntent.type = dataUri.mimeType
        shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // The read grant plus the ClipData below let the receiving app open the content URI
        // without holding its own permission on it.
        shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val clipData = ClipData.newRawUri(fileName, uri)
        shareFileIntent.clipData = clipData
        return shareFileIntent
    }

    /**
     * Decodes the Data URI, creates a file, writes the Data to that file and then gets
     * the Uri for that file.
     *
     * Coroutine.
     */
    internal suspend fun getFileURI(name: String?, dataUri: DataUri, dataUriRawValue: String?): Uri? {
        // Checked before any thread switch or file creation, so empty data never leaves an empty
        // file behind.
        if (dataUri.data.isEmpty()) { // Missing data, can't create the file.
            logShareFileError(MESSAGE_EMPTY_DATA, name, dataUri, dataUriRawValue)
            return null
        }

        return withContext(Dispatchers.io) {
            val application: Application = KlarnaMobileSDKCommon.application ?: run {
                logShareFileError(MESSAGE_MISSING_APPLICATION, name, dataUri, dataUriRawValue)
                return@withContext null
            }

            try {
                val file: File = createFile(application, name, dataUri)

                // Base64 payloads are decoded to bytes. Other payloads are written as the string's
                // UTF-8 bytes.
                val data: ByteArray = if (dataUri.isBase64) decodeBase64(dataUri.data) else dataUri.data.toByteArray()

                // Write the Data to a file in the cache directory. Extension has been added to fileName if missing.
                FileWriter.write(file, data)

                // The URI is only requested after the written file is confirmed to exist and be
                // readable. The authority is the package name plus the suffix, e.g.
                // "com.example.app.klarna.fileprovider.share".
                if (FileUtils.exists(file)) {
                    if (FileUtils.isReadable(file)) {
                        // Get the URI for the created file.
                        FileUtils.getUriForFile(
                            application,
                            "${application.applicationContext.packageName}$KLARNA_FILE_PROVIDER",
                            file
                        )?.let { return@withContext it }
                    } else { // Not able to read the file, can't share it.
                        logShareFileError(MESSAGE_NOT_READABLE, name, dataUri, dataUriRawValue)
                    }
                } else { // Can't share nor read the file because it doesn't exist.
                    logShareFileError(MESSAGE_NON_EXISTENT, name, dataUri, dataUriRawValue)
                }
            } catch (e: Throwable) {
                logShareFileError("$MESSAGE_CANT_GET_URI Error: ${e.message}", name, dataUri, dataUriRawValue)
            }

            // Reached on every failure path: an unreadable or missing file, a null URI, or a
            // caught exception.
            null
        }
    }

    /**
     * Creates the file on the given path.
     *
     * @param fileName the assigned file name of the created file.
     * @param dataUri the [DataUri] object that holds data of a file. It's used to get the mimeType if
     * there's no extension present on the fileName, in order to get a working share intent.
     */
    private fun createFile(context: Context, fileName: String?, dataUri: DataUri): File {
        val cachePath: File = File("${context.cacheDir}/$CACHE_PATH_NAME")
        // The mkdirs result is ignored, so an already existing folder is not treated as an error.
        cachePath.mkdirs()

        // A null or blank name becomes "file_" plus a random UUID, so unnamed shares never collide
        // with each other.
        var finalFileName: String = if (fileName.isNullOrBlank()) "$FILE_NAME_PREFIX${UUID.randomUUID()}" else fileName
        val extension: String? = FileUtils.getExtension(finalFileName)

        // Append an extension derived from the MIME type if the file name has none.
        if (extension == null) {
            val mimeTypeToExtension = FileUtils.mimeTypeToExtension(dataUri.mimeType)
            if (!mimeTypeToExtension.isNullOrBlank()) {
                finalFileName += ".$mimeTypeToExtension"
            }
        }

        val file = File(cachePath.path, finalFileName)
        val basePath: String = cachePath.canonicalPath + File.separator
        // A name such as "../x" or an absolute path would canonicalize outside the cache folder,
        // so it is rejected here. The separator is appended so a sibling folder whose name merely
        // starts with the same text does not pass. The exception is caught in getFileURI, which
        // then returns null.
        if (!file.canonicalPath.startsWith(basePath)) {
            throw IllegalArgumentException("File name resolves outside the shared files directory.")
        }
        return file
    }


    /**
     * Respond to the shareFile request with the status of the operation.
     */
    internal fun respondShareFile(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController,
        fileName: String?,
        dataUri: DataUri?,
        dataUriRawValue: String?,
        success: Boolean
    ) {
        // Addressed back to the sender with its messageId so the WebView can match this reply to
        // its request. success is sent as "true" or "false".
        val responseMessage = WebViewMessage(
            action = SHARE_FILE_RESPONSE,
            sender = nativeFunctionsController.targetName,
            receiver = message.sender,
            messageId = message.messageId,
            params = mapOf(
                PARAMS_SUCCESS to success.toString()
            )
        )
        nativeFunctionsController.sendMessage(responseMessage)

        // Only successes are tracked here. Failures are tracked through logShareFileError at the
        // point they occur.
        if (success) {
            analyticsLoggerDelegate?.track(
                createAnalyticsEvent(Analytics.Event.SHARE_FILE_SUCCESS).addPayload(
                    ShareFilePayload.create(fileName, dataUri, dataUriRawValue)
                )
            )
        }
    }

    internal fun logShareFileError(message: String, fileName: String?, dataUri: DataUri?, dataUriRawValue: String?) {
        logError(message)
        analyticsLoggerDelegate?.track(
            createAnalyticsEvent(SHARE_FILE_ERROR, message)
                .addPayload(ShareFilePayload.create(fileName, dataUri, dataUriRawValue))
        )
    }

    internal companion object {
        private const val SHARE_FILE_ACTION = "shareFile"
        private const val SHARE_FILE_RESPONSE = "shareFileResponse"

        private const val PARAMS_FILE_NAME = "fileName"
        internal const val PARAMS_DATA_URI = "dataUri"
        private const val PARAMS_SUCCESS = "success"
        private const val CACHE_PATH_NAME = "klarna_mobile_sdk_shared_files"
        private const val FILE_NAME_PREFIX = "file_" // File name prefix with random UUID.

        private const val MESSAGE_MISSING_APPLICATION =
            "Missing application to get the file URI to share."
        private const val MESSAGE_MISSING_APPLICATION_TO_SHARE =
            "Missing application while trying to share a file."
        private const val MESSAGE_CANT_GET_URI = "Failed to get the file URI."
        private const val MESSAGE_EMPTY_DATA =
            "Didn't create the file URI. The data content is empty."
        private const val MESSAGE_FAILED_TO_PARSE = "Failed to parse the Data URI."
        private const val KLARNA_FILE_PROVIDER = ".klarna.fileprovider.share"

        private const val SHARE_FILE_ERROR = "shareFileError"

        private const val MESSAGE_NON_EXISTENT =
            "Failed to get the file URI. The file doesn't exist in the path."

        private const val MESSAGE_NOT_READABLE =
            "Failed to read the file URI. The file is not readable in the path."

        private const val MESSAGE_NO_ACTIVITIES_FOUND =
            "Couldn't find any activities on the device to handle the file we were trying to share."
    }
}
