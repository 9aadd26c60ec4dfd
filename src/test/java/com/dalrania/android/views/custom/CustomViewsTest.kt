/*
 * Builds two custom views under the app theme: VsButton without attributes must show the text
 * colour of the first ButtonType, and RingView must read both paint colours from a built
 * AttributeSet.
 */
package com.dalrania.android.views.custom

import android.app.Application
import android.graphics.Color
import android.view.ContextThemeWrapper
import com.dalrania.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Custom views' attributes, set and unset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomViewsTest {

    /**
     * Wrapping in AppTheme lets the views resolve theme attributes and colour resources.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun viewsTakeTheirAttributesAndUnsetOnesFallBack() {
        val button = VsButton(context)
        // With no type attribute, the button is expected to use the first ButtonType constant.
        assertEquals(context.getColor(VsButton.ButtonType.values()[0].textColorRes), button.buttonTextView.currentTextColor)

        // Both attributes are set to "#FFFFFF", so both colours must parse to Color.WHITE.
        val white = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.primaryPaintColor, "#FFFFFF")
            .addAttribute(R.attr.remainingPaintColor, "#FFFFFF")
            .build()
        val ring = RingView(context, white)
        assertEquals(Color.WHITE, ring.primaryColor)
        assertEquals(Color.WHITE, ring.remainingColor)
    }
}
