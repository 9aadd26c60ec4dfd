package com.dalrania.android.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalrania.android.activities.MainActivity
import java.lang.ref.WeakReference

/**
 * Opens the app's deep links (e.g. those in Braze messages) from outside the launch intent: a link is handed
 * to [MainActivity], which routes it, starting from the registered activity while one is shown.
 */
class DeepLinkManager(private val context: Context) {

    private var activity: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun unregister(activity: Activity) {
        if (this.activity?.get() === activity) {
            this.activity = null
        }
    }

    fun open(uri: Uri) {
        val current = activity?.get()
        val intent = Intent(Intent.ACTION_VIEW, uri, current ?: context, MainActivity::class.java)
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            current.startActivity(intent)
        }
    }
}
