/*
 * Builds and launches platform intents for sharing, e-mail, dialing, SMS, browsing, store pages
 * and notification settings, and also copies to the clipboard and checks launcher apps. Several
 * launchers pass their Intent to the private startActivity, which adds NEW_TASK only for an
 * Application context. The share methods instead go through the private chooser overload, which
 * always adds NEW_TASK and a read-URI grant. Many launchers call resolveActivity first and do
 * nothing when no app can handle the intent.
 */
package com.dalrania.android.utils

import android.app.Application
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.dalrania.android.R
import com.dalrania.android.receivers.ShareTicketIntentReceiver
import com.dalrania.common.utils.UriUtils
import java.io.File
import java.io.FileOutputStream
import unnamed.hasContent

class IntentUtils {

    /**
     * Queries activities in the launcher category, so apps without a launcher activity are absent,
     * and a package with several launcher activities appears once per activity.
     */
    private fun getInstalledAppsPackageNameList(context: Context): List<String> {
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)
        val pkgList = mutableListOf<String>()
        resolveInfos.forEach { resolveInfo ->
            val activityInfo = resolveInfo.activityInfo
            val app = activityInfo.applicationInfo
            pkgList.add(app.packageName)
        }
        return pkgList
    }

    /**
     * Returns true as soon as any launcher package equals any given name; an empty vararg or no
     * launcher apps gives false.
     */
    fun isAppInstalled(context: Context, vararg packageNames: String): Boolean {
        val pkgAppsList = getInstalledAppsPackageNameList(context)
        if (pkgAppsList.isNotEmpty()) {
            pkgAppsList.forEach { packageName ->
                if (packageNames.contains(packageName)) return true
            }
        }
        return false
    }

    /**
     * Text is subject, a blank line, an optional prefix plus space, then the url; e.g. subject
     * "Hi", prefix "See", url "u" gives "Hi\n\nSee u".
     */
    fun openShareIntentChooser(context: Context, @StringRes titleRes: Int, subject: String, prefix: String?, url: String, image: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, subject + "\n\n" + (if (prefix.hasContent()) "$prefix " else "") + url)
        intent.type = "text/plain"
        // The bitmap overwrites the same cache file on every call. Any failure here leaves the
        // intent as plain text with no stream.
        image?.let { bitmap ->
            val shareFolder = File(context.cacheDir, "share")
            shareFolder.mkdirs()
            val shareFile = File(shareFolder, "image.png")
            var stream: FileOutputStream? = null
            try {
                stream = FileOutputStream(shareFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                // FileProvider builds a content URI for the cached file under this authority; a
                // misconfigured provider throws and is caught below.
                val uri = FileProvider.getUriForFile(context, "com.dalrania.android.fileprovider", shareFile)
                if (uri != null) {
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                }
            } catch (e: Exception) {
                // Just go with text
            } finally {
                try {
                    stream?.close()
                } catch (e: Exception) {
                }
            }
        }
        openShareIntentChooser(context, titleRes, intent, null)
    }

    fun openShareIntentChooser(context: Context, @StringRes titleRes: Int, subject: String, url: String, image: Bitmap?) {
        // Delegates with an empty prefix so only subject and url form the text.
        openShareIntentChooser(context, titleRes, subject, "", url, image)
    }

    private fun openShareIntentChooser(context: Context, @StringRes titleRes: Int, intent: Intent, sender: IntentSender?) {
        // The read grant lets the chosen app open any content URI in EXTRA_STREAM; NEW_TASK lets a
        // non-activity context start the chooser.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, context.getString(titleRes), sender)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    fun openPdfShareIntentChooser(context: Context, @StringRes titleRes: Int, pdfPathList: List<String>) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "application/pdf"
        // Each path becomes a content URI; unlike the image share, a path the provider rejects
        // throws out of this method.
        intent.putExtra(Intent.EXTRA_STREAM, ArrayList(pdfPathList.map { path ->
            FileProvider.getUriForFile(context, "com.dalrania.android.fileprovider", File(path))
        }))
        // The chooser fires this IntentSender after the user picks a target, so
        // ShareTicketIntentReceiver learns of the choice.
        val pi = PendingIntent.getBroadcast(context, 0, Intent(context, ShareTicketIntentReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        openShareIntentChooser(context, titleRes, intent, pi.intentSender)
    }

    fun openPushNotificationSettings(context: Context) {
        // Sets both the older app_package/app_uid extras and the Settings APP_PACKAGE extra, so
        // settings screens reading either key open this app's page.
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        startActivity(context, intent)
    }

    @Suppress("DEPRECATION")
    fun sendEmail(context: Context, connectionUtils: ConnectionUtils, toAddresses: Array<out String>, subject: String) {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle e-mail.
        intent.type = "message/rfc822"
        // Template arguments are passed in this order: device model, manufacturer, OS release, app
        // version, network type.
        val text = context.getString(
            R.string.text_template_help_email,
            Build.MODEL,
            Build.MANUFACTURER,
            Build.VERSION.RELEASE,
            AppVersion().version,
            connectionUtils.networkType
        )

        intent.putExtra(Intent.EXTRA_EMAIL, toAddresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        val chooserIntent = Intent.createChooser(
            intent,
            context.getString(R.string.about_send_email_title)
        )
        startActivity(context, chooserIntent)
    }

    fun sendToPlayStore(context: Context?) {
        // A null context does nothing.
        context?.let { ctx ->
            // Strip build-variant suffixes to get the store package name
            val packageName = Regex(".stage").replace(
                Regex(".applause").replace(
                    Regex(".debug").replace(ctx.packageName, ""),
                    ""
                ),
                ""
            )
            // Launching the market scheme throws when no store app handles it; the web page is
            // then opened instead.
            try {
                startActivity(
                    ctx,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (exception: Exception) {
                startActivity(
                    ctx,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
    }

    /**
     * Does nothing when no dialer resolves the intent.
     */
    fun startDialActivity(context: Context, intentUri: Uri) {
        val intent = Intent(Intent.ACTION_DIAL, intentUri)
        intent.resolveActivity(context.packageManager)?.also {
            startActivity(context, intent)
        }
    }

    private fun cleanUrl(url: String?): String? {
        return url?.let {
            if (it.startsWith("https://") || it.startsWith("http://")) {
                it
            } else {
                "https://$it"
            }
        }
    }

    fun openUrlInBrowser(context: Context, uriUtils: UriUtils, url: String?) {
        url?.let {
            // The url is decoded before the scheme check, so an encoded scheme is seen by
            // cleanUrl.
            val decodedUrl = uriUtils.decodeUrl(url) as String
            // cleanUrl returns null only for null input, so this never fails here.
            val cleanedUrl = cleanUrl(decodedUrl)!!
            val uri = Uri.parse(cleanedUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Force into a browser
            intent.setPackage(CHROME_PACKAGE)
            // When Chrome cannot handle the URI, the package is cleared so any browser may resolve
            // it; if none does, nothing is launched.
            if (intent.resolveActivity(context.packageManager) == null) {
                intent.setPackage(null)
            }
            intent.resolveActivity(context.packageManager)?.also {
                startActivity(context, intent)
            }
        }
    }

    fun openUrlInCustomTab(context: Context, url: String?, builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()) {
        // A null url, or one that fails to parse, opens nothing.
        cleanUrl(url)?.let { cleanUrl ->
            cleanUrl.toUriSafely()?.let { uri ->
                builder.build().apply {
                    launchUrl(context, uri)
                }
            }
        }
    }

    private fun String.toUriSafely(): Uri? {
        return try {
            Uri.parse(this)
        } catch (e: Exception) {
            null
        }
    }

    // An Application context can only start activities in a new task
    private fun startActivity(context: Context, intent: Intent) {
        // Activity contexts keep the caller's task; the Application context is checked by exact
        // type.
        if (context is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun copyToClipboard(context: Context, label: String, text: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clip = ClipData.newPlainText(label, text)
        // Replaces whatever the primary clip held.
        clipboard.setPrimaryClip(clip)
    }

    fun shareUsingShareSheet(title: String, fragment: Fragment) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        // Nothing happens when no app accepts plain-text ACTION_SEND.
        fragment.requireActivity().packageManager.queryIntentActivities(intent, 0).takeIf { list ->
            list.isNotEmpty()
        }?.let {
            // ACTION_PICK_ACTIVITY only returns the picked target to the fragment's result
            // callback under SHARE_INTENT; it does not start the share.
            Intent().apply {
                action = Intent.ACTION_PICK_ACTIVITY
                putExtra(Intent.EXTRA_TITLE, title)
                putExtra(Intent.EXTRA_INTENT, intent)
                fragment.startActivityForResult(this, RequestCode.SHARE_INTENT.code)
            }
        }
    }

    fun canShareUsingSms(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:")
        val appInfoList =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return appInfoList.isNotEmpty()
    }

    fun shareUsingSms(smsBody: String?, context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:")
        // Pre-fills the message text; the intent is launched only if an SMS app resolves it.
        intent.putExtra("sms_body", smsBody)
        intent.resolveActivity(context.packageManager)?.also {
            startActivity(context, intent)
        }
    }

    fun startDialActivity(context: Context, phoneNumber: String) {
        // The number is inserted without encoding, e.g. "555" gives "tel:555".
        val intentUri = Uri.parse("tel:$phoneNumber")
        startDialActivity(context, intentUri)
    }

    companion object {

        const val CHROME_PACKAGE = "com.android.chrome"
        /**
         * These arrays can be spread into isAppInstalled's vararg.
         */
        val FACEBOOK_PACKAGE_NAMES = arrayOf("com.facebook.katana", "com.facebook.android")
        val FACEBOOK_MESSENGER_PACKAGE_NAMES = arrayOf("com.facebook.orca")

        /**
         * The %s placeholder takes tracking numbers through String.format.
         */
        const val URL_UPS_TRACKING = "https://wwwapps.ups.com/WebTracking/track?track=yes&trackNums=%s"
    }
}
