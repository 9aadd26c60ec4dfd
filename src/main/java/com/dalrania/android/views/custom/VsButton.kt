/*
 * A rounded CardView button that inflates view_button and configures it once in init from styled
 * attributes: label, text size and color, icon side, size and tint, minimum height, start padding
 * and spinner. A ButtonType picked by ordinal supplies the default text and icon color and the
 * background. As a Checkable, a click toggles the checked flag and onCreateDrawableState adds
 * state_checked, so selector backgrounds follow it. Later setters look child views up by id on
 * every call.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.dalrania.android.R

import unnamed.NumberParser
import unnamed.addOnSizeChangeListener
import unnamed.getColorCompat
import unnamed.gone
import unnamed.visible

class VsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.style.VsButton
) :
    CardView(context, attrs, defStyle), Checkable {

    /**
     * Set once in init; setType later changes the background and text color but leaves this field
     * as it was.
     */
    private val type: ButtonType
    private var checked: Boolean = false
    /**
     * 0 places the icon in the button_icon heart view, any other value in button_icon_right; only
     * init reads it.
     */
    private var iconSide: Int = 0

    val buttonTextView: TextView
        get() = findViewById(R.id.button_text)

    val contentView: View
        get() = findViewById(R.id.vs_button_container)

    val favoriteHeartStyle: FavoriteHeartView.HeartStyle?
        get() = findViewById<FavoriteHeartView>(R.id.button_icon).style

    init {
        // Inflating with this as parent attaches the layout's children directly, which every
        // findViewById below depends on.
        LayoutInflater.from(context).inflate(R.layout.view_button, this)
        val cornerRadius = context.resources.getDimension(R.dimen.rounded_card_elevation)
        setRadius(cornerRadius)

        // -1 marks an attribute left unset; each later step applies only when its value differs
        // from -1. Text and icon colors use separate flags, since -1 is also white.
        var index = 0
        var text = ""
        var textSize = -1
        var textColor = -1
        var iconColor = -1
        var hasTextColor = false
        var hasIconColor = false
        var hasProgressTint = false
        var icon = -1
        var isLoading = false
        var shouldTintIcon = true
        var iconSize = -1
        var textAppearance = -1
        var minHeight = -1
        var progressTint = -1
        var buttonPaddingStart = -1

        if (attrs != null) {
            // Both default style arguments are 0, so the defStyle given to the constructor
            // supplies no fallback for these reads.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.VsButton, 0, 0)
            try {
                // Indices into R.styleable.VsButton
                index = ta.getInt(12, 0)
                text = ta.getString(8) ?: ""
                textSize = ta.getDimensionPixelSize(11, -1)
                textColor = ta.getColor(10, -1)
                iconColor = ta.getColor(3, -1)
                hasTextColor = ta.hasValue(10)
                hasIconColor = ta.hasValue(3)
                icon = ta.getResourceId(1, -1)
                iconSize = ta.getDimensionPixelSize(2, -1)
                iconSide = ta.getInt(4, 0)
                textAppearance = ta.getResourceId(9, -1)
                isLoading = ta.getBoolean(7, false)
                minHeight = ta.getDimensionPixelSize(5, -1)
                shouldTintIcon = ta.getBoolean(13, true)
                progressTint = ta.getColor(6, -1)
                hasProgressTint = ta.hasValue(6)
                buttonPaddingStart = ta.getDimensionPixelSize(0, -1)
            } finally {
                // Recycled in finally so the TypedArray is released even when a read throws.
                ta.recycle()
            }
        }

        // An unset height falls back to 48dp converted to pixels and truncated: at density 2.75
        // that is 132px, at 1.5 it is 72px.
        if (minHeight == -1){
            val minHeightDefault =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
            minimumHeight = minHeightDefault
        } else {
            // A given minHeight also clears all four paddings of the inner container, which the
            // default path keeps.
            findViewById<View>(R.id.vs_button_container).setPadding(0, 0, 0, 0)
            minimumHeight = minHeight
        }

        buttonTextView.text = text

        // The index attribute picks the ButtonType by ordinal, so reordering or inserting enum
        // entries changes the type every existing layout gets. Unset, it is the first type.
        type = ButtonType.values()[index]

        // getDimensionPixelSize already returned pixels, hence COMPLEX_UNIT_PX; the public
        // setTextSize uses SP instead.
        if (textSize != -1) {
            buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        if (!hasTextColor) {
            textColor = context.getColorCompat(type.textColorRes)
        }
        buttonTextView.setTextColor(textColor)

        // NoFill has no drawable, so it ends with a null background.
        background = type.drawableRes?.let { ContextCompat.getDrawable(context, it) }

        // Applied after the color and size above, so a text appearance that defines them overrides
        // those attributes.
        if (textAppearance != -1) {
            TextViewCompat.setTextAppearance(buttonTextView, textAppearance)
        }

        if (buttonPaddingStart != -1) {
            contentView.setPaddingRelative(
                buttonPaddingStart,
                contentView.paddingTop,
                contentView.paddingEnd,
                contentView.paddingBottom
            )
        }

        cardElevation = 0.0f

        // Unlike setLoading, this only shows the spinner and leaves the button enabled.
        if (isLoading) {
            setProgress(true)
        }

        // Gated on hasValue rather than on -1, for the same reason as the color flags.
        if (hasProgressTint) {
            setProgressTint(progressTint)
        }

        // One size goes to both icon views, whichever side is used.
        if (iconSize != -1) {
            findViewById<ImageView>(R.id.button_icon_right).layoutParams.height = iconSize
            findViewById<ImageView>(R.id.button_icon_right).layoutParams.width = iconSize
            findViewById<FavoriteHeartView>(R.id.button_icon).layoutParams.width = iconSize
            findViewById<FavoriteHeartView>(R.id.button_icon).layoutParams.height = iconSize
        }

        // Only the icon on iconSide is tinted, defaulting to the type's text color: an Outline
        // button tints it gray1, a Primary one white.
        if (shouldTintIcon) {
            if (!hasIconColor) {
                iconColor = context.getColorCompat(type.textColorRes)
            }
            if (iconSide == 0) {
                findViewById<FavoriteHeartView>(R.id.button_icon).imageTintList = ColorStateList.valueOf(iconColor)
            } else {
                findViewById<ImageView>(R.id.button_icon_right).imageTintList = ColorStateList.valueOf(iconColor)
            }
        }

        // The chosen side is shown and the other hidden; with no icon attribute, neither view's
        // visibility is touched.
        if (icon != -1) {
            if (iconSide == 0) {
                findViewById<ImageView>(R.id.button_icon_right).gone()
                findViewById<FavoriteHeartView>(R.id.button_icon).visible().setImageResource(icon)
            } else {
                findViewById<FavoriteHeartView>(R.id.button_icon).gone()
                findViewById<ImageView>(R.id.button_icon_right).visible().setImageResource(icon)
            }
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves room for state_checked: mergeDrawableStates writes after the last non-zero
        // entry and would overflow the array without these extra slots.
        val drawableState = super.onCreateDrawableState(extraSpace + checkedStateSet.size)
        // The return value is dropped because the merge fills drawableState in place.
        if (isChecked) mergeStates(drawableState, checkedStateSet)
        return drawableState
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun performClick(): Boolean {
        // Flips the checked state before super.performClick runs click listeners, so they see the
        // new value.
        toggle()
        return super.performClick()
    }

    override fun setBackgroundResource(resid: Int) {
        // Loads through ContextCompat; setType reaches this override with the type's drawable.
        background = ContextCompat.getDrawable(context, resid)
    }

    fun setText(text: String?) {
        buttonTextView.text = text ?: ""
    }

    fun setText(@StringRes text: Int) {
        buttonTextView.text = context.getString(text)
    }

    fun setTextColor(colorRes: Int) {
        buttonTextView.setTextColor(context.getColorCompat(colorRes))
    }

    fun setTextSize(size: Float) {
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Updates background and text color only; icon tint and the type field stay as set in init.
     */
    fun setType(type: ButtonType) {
        if (type.drawableRes != null) {
            setBackgroundResource(type.drawableRes)
        } else {
            background = null
        }
        setTextColor(type.textColorRes)
    }

    private fun setProgress(visible: Boolean) {
        val progressBar: ProgressBar = findViewById(R.id.button_progress)
        if (visible) {
            progressBar.visible()
        } else {
            progressBar.gone()
        }
    }

    fun hideRightIcon() {
        findViewById<ImageView>(R.id.button_icon_right).gone()
    }

    fun setOnTextSizeChange(textSizeChange: () -> Unit) {
        buttonTextView.addOnSizeChangeListener({ textSizeChange() })
    }

    fun setLoading(isLoading: Boolean) {
        // Loading disables the button and shows the spinner; false re-enables it and calls gone()
        // on the spinner.
        this.isEnabled = !isLoading
        setProgress(isLoading)

    }

    fun setFavoriteState(isLiked: Boolean, isQueued: Boolean) {
        // Makes the heart visible even on a button whose icon sits on the right side.
        findViewById<FavoriteHeartView>(R.id.button_icon).visible().setFlags(isLiked, isQueued)
    }

    fun setFavoriteHeartStyle(style: FavoriteHeartView.HeartStyle, isDarkModeEnabled: Boolean) {
        findViewById<FavoriteHeartView>(R.id.button_icon).setStyle(style, isDarkModeEnabled)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Rebuilds drawable state through onCreateDrawableState so backgrounds keyed on
        // state_checked update.
        refreshDrawableState()
    }

    override fun toggle() {
        // Goes through the isChecked property setter, that is setChecked, so drawable state
        // refreshes too.
        isChecked = !isChecked
    }

    fun setProgressTint(@ColorInt tint: Int) {
        findViewById<ProgressBar>(R.id.button_progress).indeterminateTintList = ColorStateList.valueOf(tint)
    }

    /**
     * Same effect as setButtonIconLeft; neither hides the right icon.
     */
    fun setButtonIcon(icon: Int) {
        findViewById<FavoriteHeartView>(R.id.button_icon).visible().setImageResource(icon)
    }

    fun setButtonIconLeft(iconLeft: Int) {
        findViewById<FavoriteHeartView>(R.id.button_icon).visible().setImageResource(iconLeft)
    }

    fun setButtonIconRight(iconRight: Int) {
        findViewById<ImageView>(R.id.button_icon_right).visible().setImageResource(iconRight)
    }

    /**
     * The dimension resource is converted to pixels and applied to both icon views.
     */
    fun setButtonIconSize(@DimenRes size: Int) {
        findViewById<ImageView>(R.id.button_icon_right).layoutParams.height = resources.getDimensionPixelSize(size)
        findViewById<ImageView>(R.id.button_icon_right).layoutParams.width = resources.getDimensionPixelSize(size)
        findViewById<FavoriteHeartView>(R.id.button_icon).layoutParams.width = resources.getDimensionPixelSize(size)
        findViewById<FavoriteHeartView>(R.id.button_icon).layoutParams.height = resources.getDimensionPixelSize(size)
    }

    fun setBadge(count: String?) {
        // A null count, or one NumberParser.parse returns null for, leaves the badge unchanged;
        // otherwise the original string, not the parsed number, is displayed when its toInt() is
        // above zero.
        count?.let {
            val numberParser = NumberParser.parse(it)
            numberParser?.let {number ->
                if (number.toInt() > 0) {
                    findViewById<TextView>(R.id.badge).visible().text = count
                } else {
                    findViewById<TextView>(R.id.badge).gone()
                }
            }
        }
    }

    /**
     * textColorRes is the default for both text and icon tint; a null drawableRes, used only by
     * NoFill, means no background.
     */
    enum class ButtonType constructor(@param:ColorRes val textColorRes: Int, @param:DrawableRes val drawableRes: Int? = null) {
        Red(R.color.white, R.drawable.button_background_red),
        Outline(R.color.gray1, R.drawable.button_background_outline),
        Primary(R.color.white, R.drawable.button_background_green),
        Secondary(R.color.white, R.drawable.button_background_blue),
        OutlinePill(R.color.white, R.drawable.button_background_pill),
        OutlineNoFill(R.color.white, R.drawable.button_background_no_fill),
        OutlineDark(R.color.battleship_grey, R.drawable.button_background_outline_dark),
        OutlineSuccess(R.color.gray1, R.drawable.button_background_outline_success),
        NoFill(R.color.white, null),
        Pink(R.color.white, R.drawable.button_background_pink)

    }

    companion object {
        /**
         * Shared by all instances; its size is how many extra drawable-state slots each button
         * requests.
         */
        private val checkedStateSet = intArrayOf(android.R.attr.state_checked)

        private fun mergeStates(drawableState: IntArray, checkedState: IntArray): IntArray {
            return FrameLayout.mergeDrawableStates(drawableState, checkedState)
        }
    }
}
