/*
 * Container view that only inflates the onboarding input scaffolding layout into itself as
 * children; it reads no attributes and adds no behaviour of its own.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalrania.android.R

class OnboardingInputScaffoldingView
    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {

        init {
            LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_onboarding_input_scaffolding, this, true)
        }

    }
