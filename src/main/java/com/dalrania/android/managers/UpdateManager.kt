package com.dalrania.android.managers

import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.model.entities.AppAlert
import javax.inject.Inject
import javax.inject.Singleton

/** The upgrade prompt's state: the server's current upgrade alert, and when the user last dismissed the prompt. */
@Singleton
class UpdateManager @Inject constructor(private val preferencesManager: PreferencesManager) {

    /** The upgrade alert of the server's latest settings, null when they carry none. */
    var alert: AppAlert? = null

    fun dismissUpgradePrompt() {
        preferencesManager.getSharedPreferences().edit()
            .putLong(SharedPreferenceKeys.UPDATE_DIALOG_CANCELLED_TIMESTAMP.key(), System.currentTimeMillis())
            .apply()
    }

    /** An alert that disables the app closes the screen when its prompt is cancelled; any other lets the user go on. */
    fun shouldExitOnCancel(): Boolean = alert?.shouldDisableApp() == true
}
