package unnamed

import android.os.Handler
import android.os.Looper
import com.dalrania.android.utils.ReviewAlertOrigin
import com.dalrania.android.utils.ReviewAlertType
import com.dalrania.android.utils.ReviewUtils
import java.util.TimerTask

/** Timer task that offers the review prompt from [origin], on the main thread, if ReviewUtils allows it. */
class ReviewAlertTask(
    private val reviewUtils: ReviewUtils,
    private val origin: ReviewAlertOrigin
) : TimerTask() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun run() {
        mainHandler.post { reviewUtils.showReviewDialogIfAllowed(ReviewAlertType.USER_EXPERIENCE, origin) }
    }

    override fun cancel(): Boolean {
        mainHandler.removeCallbacksAndMessages(null)
        return super.cancel()
    }
}
