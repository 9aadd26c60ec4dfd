/*
 * Pushes Indexable entries to Firebase App Indexing when it receives a broadcast. super.onReceive
 * runs Dagger injection of the resources and logger fields first. The update call runs only when
 * the list of Indexable entries is non-empty.
 */
package com.dalrania.android.receivers

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.Indexable
import com.dalrania.android.utils.VSLogger
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

class AppIndexingReceiver : DaggerBroadcastReceiver() {

    @Inject
    @JvmField
    var resources: Resources? = null

    @Inject
    @JvmField
    var logger: VSLogger? = null

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        val indexables = ArrayList<Indexable>()
        if (!indexables.isEmpty()) {
            FirebaseAppIndex.getInstance().update(*indexables.toTypedArray())
        }
    }
}
