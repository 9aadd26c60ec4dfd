/*
 * Hosts a SecureEntryFragment inside a native view that sizes itself by hand. On attach,
 * setupLayout starts a Choreographer loop that measures and lays out the view on every frame from
 * the width and height props. setupFragment then places the fragment inside this view through the
 * activity's support fragment manager, tagged by view id. Tokens go to the fragment once it
 * exists, and the frame loop is removed on detach.
 */
package expo.modules.mlbticketmaster

import android.content.Context
import android.view.Choreographer
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ExpoView

class SecureEntryContainer(context: Context, appContext: AppContext) : ExpoView(context, appContext) {

    private var propWidth: String? = null
    private var propHeight: Int? = null
    private var token: String? = null

    companion object {
        /**
         * With no height prop, height is width times this ratio; for example, a width of 300 gives
         * a height of 390.
         */
        private val ASPECT_RATIO get() = 1.3
    }

    /**
     * Stays null until setupFragment runs on attach, so a token set earlier is only stored here
     * and is later passed to newInstance.
     */
    private var secureEntryFragment: SecureEntryFragment? = null
    private var frameCallback: Choreographer.FrameCallback? = null

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupLayout()
        setupFragment()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the self-reposting frame loop; without this the callback would keep running and
        // keep a reference to this view after detach.
        frameCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
    }

    fun setWidth(width: String) {
        propWidth = width
        requestLayout()
    }

    fun setHeight(height: Int) {
        propHeight = height
        requestLayout()
    }

    fun setToken(token: String) {
        // A repeated prop value returns early so the fragment is not updated again.
        if (this.token == token) {
            return
        }
        this.token = token
        secureEntryFragment?.updateToken(token)
    }

    private fun setupFragment() {
        val activity = appContext.activityProvider?.currentActivity as? FragmentActivity
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            // The tag comes from the view id, so on re-attach a fragment already registered for
            // this container is reused instead of a new one being created.
            val existingFragmentTag = "tm_mlb_fragment_$id"
            secureEntryFragment =
                (fragmentManager.findFragmentByTag(existingFragmentTag) as? SecureEntryFragment)
                    ?: SecureEntryFragment.newInstance(token)

            appContext.activityProvider?.currentActivity?.runOnUiThread {
                val fragmentTransaction = fragmentManager.beginTransaction()

                // The fragment is placed into this view only when no fragment with the tag is
                // registered; if the activity is not a FragmentActivity, nothing is attached.
                if (fragmentManager.findFragmentByTag(existingFragmentTag) == null) {
                    fragmentTransaction.replace(this.id, secureEntryFragment!!, existingFragmentTag)
                    fragmentTransaction.commitNowAllowingStateLoss()
                }
            }
        }
    }

    private fun setupLayout() {
        val callback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                manuallyLayoutChildren()
                viewTreeObserver.dispatchOnGlobalLayout()
                // Re-posting from inside the callback repeats the manual measure and layout on
                // every frame while attached, then notifies global layout listeners.
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        frameCallback = callback
        Choreographer.getInstance().postFrameCallback(callback)
    }

    private fun manuallyLayoutChildren() {
        // Compute widthLimit from parent if propWidth mentions a percentage (like "100%")
        val parentWidth = (parent as? View)?.width ?: 0
        // A parent width of 400 with "50%" gives 200, "300" gives 300, and a null value gives 0.
        val width = if (propWidth != null && propWidth!!.endsWith("%")) {
            (parentWidth * (propWidth!!.removeSuffix("%").toFloat() / 100)).toInt()
        } else {
            // Set as fixed value if propWidth is a fixed integer as string
            propWidth?.toInt() ?: 0
        }

        // Compute heightLimit from explicit propHeight, if set
        // Otherwise, compute from the calculated width limit, using the ASPECT_RATIO constant
        val height = propHeight ?: (width * ASPECT_RATIO).toInt()

        // Force a switch to the final measurements
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        layout(0, 0, width, height)
    }
}
