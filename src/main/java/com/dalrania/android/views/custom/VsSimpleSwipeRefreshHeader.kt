/*
 * A pull-to-refresh header with a circular progress drawable and text whose arrow, trim, rotation
 * and opacity follow the pull. onPullProgress shapes the drawable from the drag fraction and
 * distance. onRefreshStateChanged spins the drawable in state 2, stops it on leaving 2, and keeps
 * the last state in refreshState.
 */
package com.dalrania.android.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.dalrania.android.R

import kotlinx.android.synthetic.main.view_vs_simple_swipe_refresh_header.view.*

@SuppressLint("RestrictedApi")
class VsSimpleSwipeRefreshHeader @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PullRefreshHeader(context, attrs, defStyleAttr) {
    private val progressDrawable: CircularProgressDrawable
    private var refreshState = -1

    init {
        View.inflate(context, R.layout.view_vs_simple_swipe_refresh_header, this)
        behavior.setMaxOffset(400)

        val density = resources.displayMetrics.density
        progressDrawable = CircularProgressDrawable(context)
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
        progressDrawable.alpha = 0xFF
        // Sizes are in dp scaled by density: a 5.5 dp radius and a 10 by 5 dp arrow.
        progressDrawable.centerRadius = 5.5f * density
        progressDrawable.setArrowDimensions(10 * density, 5 * density)
        progressDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.cyan))
        refresh_progress.setImageDrawable(progressDrawable)
    }

    override fun onRefreshStateChanged(newState: Int) {
        super.onRefreshStateChanged(newState)
        if (newState == 2) {
            progressDrawable.start()
        } else {
            if (refreshState == 2) {
                progressDrawable.stop()
            }
        }
        refreshState = newState
    }

    override fun onPullProgress(distance: Int, fraction: Float) {

        val rotation: Float = -0.25f
        // Overshoot beyond one header height, capped at two heights and divided by the height, so
        // it ranges from 0 to 2. For example, height 100 and distance 250 give 1.5, and
        // tensionPercent then becomes (0.375 - 0.140625) * 2 = 0.46875.
        val tensionSlingshotPercent: Float = maxOf(0f, minOf((Math.abs(distance) - height).toFloat(), height.toFloat() * 2f) / height.toFloat())
        val tensionPercent: Float = ((tensionSlingshotPercent / 4) - Math.pow(((tensionSlingshotPercent / 4).toDouble()), 2.0)).toFloat() * 2f

        // Zero until the fraction passes 0.4, reaching 1 at fraction 1; a fraction of 0.7 gives
        // 0.5, a trim end of 0.4 and a closeToPercent of -0.05.
        val adjustedPercent: Float = maxOf(minOf(1f, Math.abs(fraction)) - 0.4, 0.0).toFloat() * 5f / 3f
        val rotateToPercent: Float = 0.8f * adjustedPercent
        val closeToPercent: Float = rotation + 0.4f * adjustedPercent

        progressDrawable.setArrowEnabled(true)
        // In state 4 the trim, arrow and rotation are left as they are, while opacity still
        // follows the pull.
        if (refreshState != 4) {
            progressDrawable.setStartEndTrim(0f, rotateToPercent)
            progressDrawable.setArrowScale(minOf(1f, adjustedPercent))
            val rotation = ((closeToPercent) + (tensionPercent * 2)) * .5f
            progressDrawable.setProgressRotation(rotation)
        }

        refresh_progress.alpha = minOf(1f, adjustedPercent)
        refresh_text.alpha = minOf(1f, adjustedPercent)
    }
}
