package unnamed

import android.content.Context

import com.dalrania.common.utils.SharedPreferenceKeys

import java.util.UUID

class VsOptimizelyManager(context: Context) {

    private val preferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /**
     * A random id made on first use and kept in SharedPreferences, so it stays the same for the
     * life of the install.
     */
    @Synchronized
    fun userId(): String =
        preferences.getString(SharedPreferenceKeys.OPTIMIZELY_USER_ID.key(), null)
            ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(SharedPreferenceKeys.OPTIMIZELY_USER_ID.key(), it).apply()
            }
}
