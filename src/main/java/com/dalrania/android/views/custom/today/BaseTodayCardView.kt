package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A card of the today feed; the card's own layout is added as its child. */
open class BaseTodayCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
