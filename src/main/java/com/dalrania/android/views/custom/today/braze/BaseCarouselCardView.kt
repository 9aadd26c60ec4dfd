package com.dalrania.android.views.custom.today.braze

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A Braze content card shown in a today-feed carousel; the card's own layout is added as its child. */
open class BaseCarouselCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
