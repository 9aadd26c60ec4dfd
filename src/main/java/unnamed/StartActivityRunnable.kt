package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.dalrania.android.utils.VSLogger

/** Starts [intent] from [activity] unless the activity is finishing; a missing target is logged. */
class StartActivityRunnable(
    private val activity: Activity,
    private val logger: VSLogger,
    private val intent: Intent
) : Runnable {

    override fun run() {
        if (activity.isFinishing) return
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.e(e, "No activity for $intent")
        }
    }
}
