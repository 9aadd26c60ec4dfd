package com.dalrania.android.utils

import androidx.core.app.NotificationCompat

import com.dalrania.android.managers.PushNoteManager

/**
 * Holds an optional PushNoteManager and forwards incoming push notes to it.
 */
class PushNoteManagerHolder {

    var pushNoteManager: PushNoteManager? = null

    /**
     * Returns null while no manager has been set.
     */
    fun handlePushNote(bundle: Map<String, String>): NotificationCompat.Builder? {
        return pushNoteManager?.buildNotification(bundle)
    }

}
