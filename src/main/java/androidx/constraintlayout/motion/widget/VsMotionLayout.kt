/*
 * Extends MotionLayout so that nested scrolling picks a transition using the latest touch event,
 * and so that start state, end state and progress survive saving and restoring instance state.
 * Touch events reach lastTouchEvent through onTouchEvent on this layout or through a listener that
 * attachToView installs on another view. onNestedPreScroll passes that event to bestTransitionFor
 * before the base class handles the scroll. SavedState carries the three values from
 * onSaveInstanceState to onRestoreInstanceState.
 */
package androidx.constraintlayout.motion.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.RequiresApi
import com.dalrania.android.utils.BuildVarWrapper

class VsMotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last event seen from this layout or an attached view. It stays null until the
     * first touch and is never cleared, so a later scroll may use an older event.
     */
    private var lastTouchEvent: MotionEvent? = null

    @SuppressLint("ClickableViewAccessibility")
    fun attachToView(view: View) {
        view.setOnTouchListener { _, event ->
            updateTouchEvent(event)
            // Returning false leaves the event unconsumed, so the view still handles its own
            // touches; the listener only records them.
            return@setOnTouchListener false
        }
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (mScene != null) {
            var skipShadowNestedScrollListener = false
            // With moveWhenScrollAtTop set, selection is skipped while the transition sits fully
            // at its end (1.0f) and the target can still scroll up.
            if (mScene?.moveWhenScrollAtTop == true)
            {
                skipShadowNestedScrollListener =
                    mTransitionPosition == 1.0f && target.canScrollVertically(-1)
            }
            // A new transition is only chosen while resting at the current start or end state,
            // never partway through a transition.
            if (!skipShadowNestedScrollListener
                && (currentState == endState
                        || currentState == startState)
            ) {
                // Picks among the scene's transitions by scroll direction. dy is passed negated,
                // and lastTouchEvent may still be null here.
                val transition = mScene?.bestTransitionFor(
                    currentState, dx.toFloat(), -dy.toFloat(), lastTouchEvent
                )
                // Setting only a different transition avoids resetting the one already current.
                if (transition != null && transition != mScene?.mCurrentTransition) {
                    setTransition(transition)
                    if (BuildVarWrapper.DEBUG) {
                        Log.d(
                            "VSLogger",
                            "Transition state changed from nested scroll : ${Debug.getName(context, transition.startConstraintSetId)} -> ${Debug.getName(context, transition.endConstraintSetId)}"
                        )
                    }
                }
            }
        }
        // The base class runs in every case, with whichever transition is now set.
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        lastTouchEvent = event
        return super.onTouchEvent(event)
    }

    fun updateTouchEvent(event: MotionEvent?) {
        lastTouchEvent = event
    }

    /**
     * After the superclass state, the parcel holds startId as an int, endId as an int and progress
     * as a float. loadParcel and writeToParcel must keep this order.
     */
    class SavedState : BaseSavedState, Parcelable {

        public var startId = 0
        public var endId = 0
        public var progress: Float = 0.0f

        constructor(source: Parcel) : super(source) {
            loadParcel(source)
        }

        private fun loadParcel(source: Parcel) {
            startId = source.readInt()
            endId = source.readInt()
            progress = source.readFloat()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(startId)
            dest.writeInt(endId)
            dest.writeFloat(progress)
        }

        /**
         * Overload for API N and later that receives a class loader; it reads the same three
         * fields.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
            loadParcel(source)
        }

        override fun toString(): String {
            return "SavedState(startId=$startId, endId=$endId, progress=$progress)"
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Used when saving. The fields stay 0 and 0.0f until set.
         */
        constructor(superState: Parcelable?) : super(superState)


    }

    override fun onSaveInstanceState(): Parcelable {
        val superSavedState = super.onSaveInstanceState()

        val savedState = SavedState(superSavedState)
        savedState.run {
            // startState and endState are the constraint set ids of the active transition.
            startId = startState
            endId = endState
            progress = this@VsMotionLayout.progress
        }

        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of any other type is passed straight to the base class.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)

        // The transition is restored before the progress, so the saved progress applies along the
        // saved start/end pair.
        setTransition(ss.startId, ss.endId)

        setProgress(ss.progress)
    }

}
