package unnamed

import android.view.View
import android.widget.ProgressBar

/** Hides a loading overlay and its progress bar, and lets touches through again. */
class ProgressHideRunnable(private val overlay: View, private val progressBar: ProgressBar) : Runnable {

    override fun run() {
        progressBar.visibility = View.GONE
        overlay.visibility = View.GONE
        overlay.setOnTouchListener(null)
    }
}
