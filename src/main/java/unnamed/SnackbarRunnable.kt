package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a snackbar on [view] when run. */
class SnackbarRunnable(private val view: View, private val message: String, private val duration: Int) : Runnable {

    override fun run() {
        Snackbar.make(view, message, duration).show()
    }
}
