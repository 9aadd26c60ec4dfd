package com.dalrania.android.managers

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/** Hands a downloaded e-ticket PDF to other apps (e-mail, share), readable through [EticketFileProvider]. */
@Singleton
class DownloadManager @Inject constructor(private val context: Context) {

    fun emailIntent(pdf: File, subject: String): Intent {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.etickets", pdf)
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(send, subject)
    }
}

/** The stored e-ticket PDFs (files/etickets) as content other apps may read when handed one. */
class EticketFileProvider : FileProvider()
