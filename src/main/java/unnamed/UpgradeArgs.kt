/*
 * Passes an AppAlert to the upgrade screen as a Serializable extra; toBundle writes it and from
 * reads it back under the same key.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.dalrania.model.entities.AppAlert

/** The upgrade screen's launch arguments: the alert it shows. */
class UpgradeArgs(val alert: AppAlert?) {

    fun toBundle(): Bundle = Bundle().apply { putSerializable(KEY_ALERT, alert) }

    companion object {
        private const val KEY_ALERT = "extra:upgrade:alert"

        /**
         * A missing extra, or one that is not an AppAlert, gives a null alert.
         */
        @Suppress("DEPRECATION")
        fun from(intent: Intent): UpgradeArgs = UpgradeArgs(intent.getSerializableExtra(KEY_ALERT) as? AppAlert)
    }
}
