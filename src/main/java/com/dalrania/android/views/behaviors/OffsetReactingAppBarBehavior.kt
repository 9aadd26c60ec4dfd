/*
 * Base AppBarLayout behavior that registers a listener on the bar after each layout pass. On every
 * offset change, the listener calls reactToOffset with the raw offset and the fraction from
 * offsetFraction, and subclasses implement reactToOffset.
 */
package com.dalrania.android.views.behaviors

import android.content.Context
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import unnamed.offsetFraction

abstract class OffsetReactingAppBarBehavior: AppBarLayout.Behavior {

    private class OffsetForwardingListener(private val behavior: OffsetReactingAppBarBehavior) : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
            behavior.reactToOffset(layout, offset, layout.offsetFraction(offset))
        }
    }

    constructor(): super()
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * One listener per behavior; it holds this behavior, so reactToOffset runs on the subclass
     * instance.
     */
    private val offsetListener: OffsetForwardingListener = OffsetForwardingListener(this)

    protected abstract fun reactToOffset(appBarLayout: AppBarLayout, offset: Int, fraction: Float)

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        val didLayout = super.onLayoutChild(parent, abl, layoutDirection)
        // Runs on every layout pass, always passing the same listener instance.
        abl.addOnOffsetChangedListener(offsetListener)
        return didLayout
    }

}
