/*
 * Builds a 400×1000 frame holding a 50-row RecyclerView and a RecyclerFastScroller that finds the
 * list through its recyclerId attribute. It then drags the scroller with touch events past both
 * edges. The handle must stay inside the scroller, the bubble text must come from the adapter's
 * BubbleTextGetter, and the list must scroll to the first or last item.
 */
package com.dalrania.android.views.custom

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecyclerFastScrollerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Rows are 100 px tall, so 50 items make 5000 px of content, five times the 1000 px height,
     * which means the list can scroll.
     */
    private class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerFastScroller.BubbleTextGetter {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = "$position" }
        override fun getItemCount() = 50
        override fun getBubbleText(pos: Int) = "item $pos"
    }

    private fun layout(root: View) {
        // EXACTLY specs fix the root at 400×1000 whatever the children ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 400, 1000)
    }

    @Test
    fun dragToTheEdgesReachesTheFirstAndLastItemsAndKeepsTheHandleInside() {
        val root = FrameLayout(context)
        // The id must match the "@android:id/list" reference in the scroller's recyclerId
        // attribute.
        val list = RecyclerView(context).apply { id = android.R.id.list; adapter = Adapter() }
        root.addView(list, FrameLayout.LayoutParams(-1, -1))
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.recyclerId, "@android:id/list").build()
        val scroller = RecyclerFastScroller(context, attrs)
        root.addView(scroller, FrameLayout.LayoutParams(-2, -1).apply { gravity = android.view.Gravity.END })
        layout(root)
        layout(root)
        val handle = scroller.findViewById<View>(R.id.fast_scroller_handle)
        val bubble = scroller.findViewById<TextView>(R.id.fast_scroller_bubble)
        // The test sets no layout manager on the list itself. The cast expects a
        // LinearLayoutManager to be in place once the scroller is laid out.
        val manager = list.layoutManager as LinearLayoutManager
        assertEquals(View.VISIBLE, scroller.visibility)

        // y = 2000 lies below the 1000 px height. The handle must be clamped to 1000 −
        // handle.height and the list moved to the last item, 49. x = handle.x + 1 keeps the touch
        // within the handle's column.
        scroller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, handle.x + 1, 2000f, 0))
        // A new layout pass applies the scroll before the visible positions are read.
        layout(root)
        assertEquals((1000 - handle.height).toFloat(), handle.y)
        assertEquals("item 49", bubble.text.toString())
        assertEquals(49, manager.findLastVisibleItemPosition())

        // y = −50 lies above the top, so the handle clamps to 0 and the list returns to item 0.
        scroller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, handle.x + 1, -50f, 0))
        layout(root)
        assertEquals(0f, handle.y)
        assertEquals("item 0", bubble.text.toString())
        assertEquals(0, manager.findFirstVisibleItemPosition())
    }
}
