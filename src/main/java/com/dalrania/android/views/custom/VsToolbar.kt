/*
 * Builds a toolbar whose title, text button and navigation icon live in a layout inflated during
 * init, not in Toolbar's own children; the title, navigation icon and click overrides are
 * redirected there. Styled attributes read in init set the first title, colors, icon, button,
 * minimum height, content visibility and status bar inset flag. A window inset callback then pads
 * the top. Methods without an isInitialized check read toolbarContent directly, so they must only
 * run after construction. The guarded overrides drop calls made before inflation, such as any that
 * arrive while the Toolbar superclass is still being built.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dalrania.android.R
import unnamed.doOnApplyWindowInsets
import unnamed.gone
import unnamed.isNotNullOrBlank
import unnamed.visible

/**
 * A `Toolbar` with its own content layout: a centered title, a text action button
 * and a navigation icon. Can optionally add the status bar inset to its top padding.
 */
class VsToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Toolbar(context, attrs, defStyleAttr) {

    /**
     * Holds the root returned by inflate with attachToRoot true, which is this toolbar itself, so
     * findViewById on it searches the whole toolbar.
     */
    private lateinit var toolbarContent: View

    /**
     * The inset callback reads this to decide whether to add the top system inset; init sets it
     * from an attribute and requestStatusBarInset can also set it.
     */
    private var applyStatusBarInset = false

    fun hideButton() {
        toolbarContent.findViewById<TextView>(R.id.button).gone()
    }

    fun hideToolbarContent() {
        toolbarContent.findViewById<RelativeLayout>(R.id.toolbar_content).gone()
    }

    fun hideTitle() {
        toolbarContent.findViewById<AppCompatTextView>(R.id.title).gone()
    }

    fun limitTitleToOneLine() {
        toolbarContent.findViewById<AppCompatTextView>(R.id.title).maxLines = 1
    }

    fun setTitleBold() {
        val title = toolbarContent.findViewById<AppCompatTextView>(R.id.title)
        title.typeface = Typeface.create(ResourcesCompat.getFont(context, 2131296259), Typeface.BOLD)
    }

    override fun getTitle(): CharSequence = toolbarContent.findViewById<AppCompatTextView>(R.id.title).text

    fun showButton() {
        toolbarContent.findViewById<TextView>(R.id.button).visible()
    }

    fun showToolbarContent() {
        toolbarContent.findViewById<RelativeLayout>(R.id.toolbar_content).visible()
    }

    /**
     * Only the first call has an effect: it sets the flag and asks for insets to be dispatched
     * again so the callback re-pads the top. The callback is registered only when attrs were
     * given, so without attributes the flag alone changes no padding.
     */
    fun requestStatusBarInset() {
        if (!applyStatusBarInset) {
            applyStatusBarInset = true
            requestApplyInsets()
        }
    }

    fun showTitle() {
        toolbarContent.findViewById<AppCompatTextView>(R.id.title).visible()
    }

    /**
     * Recenters the title over the full toolbar width after every layout and ignores the icon and
     * button beside it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (::toolbarContent.isInitialized) {
            val title = toolbarContent.findViewById<TextView>(R.id.title)
            // 2.toFloat() binds before the division, so this is float division: width 1081 and
            // title width 400 give x = 340.5.
            title.x = (width - title.width) / 2.toFloat()
        }
    }

    fun setButtonClickListener(onClickListener: OnClickListener) {
        toolbarContent.findViewById<TextView>(R.id.button).setOnClickListener(onClickListener)
    }

    fun setButtonColor(color: Int) {
        toolbarContent.findViewById<TextView>(R.id.button).setTextColor(color)
    }

    /**
     * Empty text hides the button instead of showing a blank one; any other text makes it visible.
     */
    fun setButtonText(text: CharSequence) {
        if (text.isNotEmpty()) {
            val button = toolbarContent.findViewById<TextView>(R.id.button)
            button.visible()
            button.text = text
        } else {
            toolbarContent.findViewById<TextView>(R.id.button).gone()
        }
    }

    fun setButtonTextColor(@ColorInt color: Int) {
        toolbarContent.findViewById<TextView>(R.id.button).setTextColor(color)
    }

    override fun setTitle(titleId: Int) {
        if (::toolbarContent.isInitialized) {
            toolbarContent.findViewById<TextView>(R.id.title).setText(titleId)
        }
    }

    override fun setTitle(title: CharSequence?) {
        if (::toolbarContent.isInitialized) {
            toolbarContent.findViewById<TextView>(R.id.title).text = title
        }
    }

    /**
     * A null icon hides the icon button so it takes no space, and a non-null one shows it.
     */
    override fun setNavigationIcon(icon: Drawable?) {
        if (::toolbarContent.isInitialized) {
            val iconImageView = toolbarContent.findViewById<AppCompatImageButton>(R.id.icon)
            iconImageView.setImageDrawable(icon)

            if (icon != null) {
                iconImageView.visible()
            } else {
                iconImageView.gone()
            }
        }
    }

    fun setNavigationIconColor(color: Int) {
        val iconImageView = toolbarContent.findViewById<AppCompatImageButton>(R.id.icon)
        iconImageView.imageTintList = ColorStateList.valueOf(color)
    }

    override fun setNavigationOnClickListener(onClickListener: OnClickListener) {
        toolbarContent.findViewById<AppCompatImageButton>(R.id.icon).setOnClickListener(onClickListener)
    }

    init {
        toolbarContent = LayoutInflater.from(context).inflate(R.layout.view_vs_toolbar, this, true)

        // Without attributes none of the setup below runs: the content keeps its inflated state
        // and no inset callback is registered.
        if (attrs != null) {
            // Load attribute set
            val ta = context.obtainStyledAttributes(attrs, R.styleable.VsToolbar, 0, 0)

            val title = ta.getText(7)
            // Color.TRANSPARENT is the not-set default here, so a color attribute set to fully
            // transparent counts as absent and is not applied.
            val primaryColor = ta.getColor(0, Color.TRANSPARENT)
            val textColor = ta.getColor(8, Color.TRANSPARENT)
            val icon = ta.getDrawable(3)
            val clearNavIcon = ta.getBoolean(5, false)
            val iconColor = ta.getColor(4, Color.TRANSPARENT)
            val buttonText = ta.getText(2)
            val buttonColor = ta.getColor(1, Color.TRANSPARENT)
            // -1 means unset; any other value becomes the minimum height of the inner
            // ConstraintLayout.
            val minHeight = ta.getDimensionPixelSize(9, -1)
            applyStatusBarInset = ta.getBoolean(10, false)
            val showToolbarContent = ta.getBoolean(6, false)

            // Recycle `ta` resource
            ta.recycle()

            if (minHeight != -1) {
                val inner = findViewById<ConstraintLayout>(R.id.constraint_layout)
                inner.minHeight = minHeight
            }

            if (title.isNotNullOrBlank()) {
                this.title = title
            }

            if (buttonText.isNotNullOrBlank()) {
                setButtonText(buttonText)
            }

            if (primaryColor != Color.TRANSPARENT) {
                setBackgroundColor(primaryColor)
                toolbarContent.setBackgroundColor(primaryColor)
            }

            if (textColor != Color.TRANSPARENT) {
                toolbarContent.findViewById<AppCompatTextView>(R.id.title).setTextColor(textColor)
            }

            if (icon != null) {
                navigationIcon = icon
            }

            // This runs after the icon is set, so clearing wins when both attributes are present.
            if (clearNavIcon) {
                navigationIcon = null
            }

            if (iconColor != Color.TRANSPARENT) {
                setNavigationIconColor(iconColor)
            }

            if (buttonColor != Color.TRANSPARENT) {
                setButtonColor(buttonColor)
            }

            // The content stays hidden unless this attribute is true.
            if (showToolbarContent) {
                showToolbarContent()
            } else {
                hideToolbarContent()
            }

            // The top padding is rebuilt from paddingInfo.top on every dispatch, not from the
            // current paddingTop. With paddingInfo.top 8 and an inset of 63, the padding becomes
            // 71 while the flag is on and 8 when it is off. Start, end and bottom keep their
            // current values.
            doOnApplyWindowInsets { _, insets, paddingInfo ->
                if (applyStatusBarInset) {
                    val topPadding = paddingInfo.top + insets.systemWindowInsetTop
                    setPaddingRelative(paddingStart, topPadding, paddingEnd, paddingBottom)
                } else {
                    setPaddingRelative(paddingStart, paddingInfo.top, paddingEnd, paddingBottom)
                }
            }
        }
    }
}
