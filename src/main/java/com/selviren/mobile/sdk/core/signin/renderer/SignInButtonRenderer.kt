/*
 * Renders a sign-in button inside a ConstraintLayout and keeps its content matched to the button's
 * size and to the authorization state. Construction pads the container and registers a
 * layout-change listener. render() paints the background, label, logo, badge and spinner tint,
 * then calls updateLayoutForWidth, which measures the label against the width and picks one of
 * four display modes. applyDisplayMode empties the container and re-adds only the views that mode
 * needs, placing them with a ConstraintSet. As an Observer, onChanged swaps the content for the
 * loading indicator while authorizing and restores the current mode when the state returns to
 * Idle.
 */
package com.selviren.mobile.sdk.core.signin.renderer

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import com.selviren.mobile.R
import com.selviren.mobile.sdk.api.button.KlarnaButtonLabel
import com.selviren.mobile.sdk.api.button.KlarnaButtonShape
import com.selviren.mobile.sdk.api.button.KlarnaButtonTheme
import com.selviren.mobile.sdk.api.signin.KlarnaSignInButtonLogoAlignment
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.klarnabutton.KlarnaButtonUtil
import com.selviren.mobile.sdk.core.signin.AuthorizationState
import com.selviren.mobile.sdk.core.signin.di.SignInDependencyContainer
import com.selviren.mobile.sdk.core.signin.renderer.SignInDisplayMode.SHOW_BADGE_ONLY
import com.selviren.mobile.sdk.core.signin.renderer.SignInDisplayMode.SHOW_BADGE_WITH_TEXT
import com.selviren.mobile.sdk.core.signin.renderer.SignInDisplayMode.SHOW_LOGO_ONLY
import com.selviren.mobile.sdk.core.signin.renderer.SignInDisplayMode.SHOW_LOGO_WITH_TEXT
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.addViewWithLayoutParams
import com.selviren.mobile.sdk.core.util.platform.clearConstraints
import com.selviren.mobile.sdk.core.util.platform.resolveColor

/**
 * The constructor's buttonView is used only to build content and read string resources; all later
 * view access goes through content.
 */
internal class SignInButtonRenderer(
    dependencyContainer: SignInDependencyContainer?,
    buttonView: ConstraintLayout,
    buttonTheme: KlarnaButtonTheme,
    buttonShape: KlarnaButtonShape,
    buttonLabel: KlarnaButtonLabel,
    logoAlignment: KlarnaSignInButtonLogoAlignment?,
) : Observer<AuthorizationState> {

    /**
     * Mutable, and style is rebuilt from it on every read, so colours and drawables follow a
     * change at the next render; the cached label spans keep the typeface they were built with.
     */
    var buttonTheme = buttonTheme

    var buttonShape = buttonShape

    var buttonLabel = buttonLabel

    /**
     * Holds the child views, padding, spacing and loading flag that every layout and measuring
     * method below works through.
     */
    val content: SignInButtonContent = SignInButtonContent(buttonView)

    /**
     * Last mode chosen by updateLayoutForWidth, and null until then; measureHeight and
     * getDisplayModeHeight treat null as a case of its own.
     */
    private var displayMode: SignInDisplayMode? = null

    /**
     * Changed only through setDefaultText, which also rebuilds defaultLabelText.
     */
    var defaultText: String = buttonView.resources.getString(R.string.sign_in_text_default_klarna_inapp_sdk)
        private set
    /**
     * Cached span built with the typeface of the style at construction time; it is rebuilt only
     * when setDefaultText receives different text.
     */
    private var defaultLabelText: SpannableString = KlarnaButtonUtil.createLabelText(defaultText, typeface)

    /**
     * Trimmed here and again in setContinueText, so stored continue text never keeps surrounding
     * whitespace.
     */
    var continueText: String =
        buttonView.resources.getString(R.string.sign_in_text_continue_with_klarna_inapp_sdk).trim()
        private set
    private var continueLabelText: SpannableString = KlarnaButtonUtil.createLabelText(continueText, typeface)

    /**
     * Recomputed on each read, so every colour and drawable getter below builds a fresh style from
     * the current context, theme and shape; a null context is passed through to create.
     */
    private val style: SignInButtonStyle
        get() = SignInButtonStyle.create(content.buttonView?.context, buttonTheme, buttonShape)

    /**
     * LEFT alignment shows the default text; any other alignment, and null, shows the continue
     * text.
     */
    private val labelText: SpannableString
        get() = when (logoAlignment) {
            KlarnaSignInButtonLogoAlignment.LEFT -> defaultLabelText
            else -> continueLabelText
        }

    /**
     * Read by labelText and by updateLayoutForWidth, which overwrites it with whatever alignment
     * it is given.
     */
    var logoAlignment: KlarnaSignInButtonLogoAlignment? = logoAlignment

    /**
     * Read through WeakReferenceDelegate; every use below is null-safe, so the error reporting in
     * render does nothing when this reads as null.
     */
    private val dependencyContainer: SignInDependencyContainer? by WeakReferenceDelegate(dependencyContainer)

    /**
     * content is already initialised here, which setupLayoutListeners needs for its padding and
     * listener.
     */
    init {
        setupLayoutListeners()
    }

    private val textColor: Int?
        get() = content.buttonView?.context?.resolveColor(style.textColorResId)

    private val backgroundDrawable: Drawable
        get() = style.backgroundDrawable(content.buttonView?.context)

    private val logoDrawable: Drawable
        get() = style.logoDrawable(content.buttonView?.context)

    private val indeterminateTint: ColorStateList
        get() = style.loadingIndicatorTint(content.buttonView?.context)

    private val typeface: Typeface
        get() = style.typeface

    private val styleColor: Int?
        get() = content.buttonView?.context.let { context ->
            context?.resolveColor(style.textColorResId)
        }

    /**
     * Laid-out width of the badge; Android reports 0 before the view has been laid out, which
     * makes the fit checks below more permissive.
     */
    private val badgeSize: Int
        get() = content.badgeView.width

    private val logoSize: Int
        get() = content.logoView.width

    /**
     * Width of the current label text at the text view's text size, measured whether or not the
     * text view is attached.
     */
    private val textWidth: Int
        get() = measureTextWidth(content.textView)

    private val horizontalPadding: Int
        get() = content.padding

    val buttonWidth: Int
        get() = content.padding + content.logoView.width + content.padding

    /**
     * Display mode where only the logo is visible
     */
    private fun applyDisplayModeLogoOnly(parent: ConstraintLayout) {
        // Logo-only mode adds just the logo and clears its constraints, so no connection from an
        // earlier mode survives.
        content.logoView.also {
            parent.addViewWithLayoutParams(it) {
                ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }

        ConstraintSet()
            .also { constraintSet ->
                constraintSet.clone(content.buttonView)
                constraintSet.clearConstraints(content.logoView.id)

                constraintSet.applyTo(content.buttonView)
            }
    }

    /**
     * Display mode where both logo and text are visible
     */
    private fun applyDisplayModeLogoWithText(parent: ConstraintLayout) {
        content.logoView.also {
            parent.addViewWithLayoutParams(it) {
                ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }

        content.textView.also {
            parent.addViewWithLayoutParams(it) {
                ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }

        ConstraintSet()
            .also { constraintSet ->
                constraintSet.clone(content.buttonView)
                // The logo is pinned to the parent's left, top and bottom edges, centring it
                // vertically at the left; the text view's constraints are cleared.
                constraintSet.connect(
                    content.logoView.id,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
                constraintSet.connect(
                    content.logoView.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    content.logoView.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                constraintSet.clearConstraints(content.textView.id)

                constraintSet.applyTo(content.buttonView)
            }
    }

    /**
     * Badge-with-text mode shows the label followed by the badge as one centred group.
     */
    private fun applyDisplayModeBadgeWithText(parent: ConstraintLayout) {
        // Add text view
        content.textView.also {
            parent.addViewWithLayoutParams(it) {
                ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }

        // Add badge view
        content.badgeView.also {
            parent.addViewWithLayoutParams(it) {
                ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }

        // Create a chain that keep text and badge views next to each other
        ConstraintSet()
            .also { constraintSet ->
                constraintSet.clone(parent)
                constraintSet.clearConstraints(content.textView.id)
                constraintSet.clearConstraints(content.badgeView.id)

                // Text and badge are linked to each other in both directions before the chain is
                // built over them.
                constraintSet.connect(
                    content.textView.id,
                    ConstraintSet.RIGHT,
                    content.badgeView.id,
                    ConstraintSet.LEFT,
                )

                constraintSet.connect(
                    content.badgeView.id,
                    ConstraintSet.LEFT,
                    content.textView.id,
                    ConstraintSet.RIGHT,
                )

                // A packed chain between the parent's left and right edges keeps the pair together
                // and centres them as a group.
                constraintSet.createHorizontalChain(
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT,
                    intArrayOf(
                        content.textView.id,
                        content.badgeView.id
                    ),
                    floatArrayOf(0f, 0f),
                    ConstraintSet.CHAIN_PACKED
                )

                // Spacing is applied as the badge's left margin, so it lies between the text and
                // the badge.
                constraintSet.setMargin(content.badgeView.id, ConstraintSet.LEFT, content.spacing)

                constraintSet.applyTo(parent)
            }
    }

    /**
     * Badge-only mode adds just the badge and clears any constraints left from an earlier mode.
     */
    private fun applyDisplayModeBadgeOnly(parent: ConstraintLayout) {
        content.badgeView.also {
            parent.addViewWithLayoutParams(it) {
                ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }

        ConstraintSet()
            .also { constraintSet ->
                constraintSet.clone(content.buttonView)
                constraintSet.clearConstraints(content.badgeView.id)

                constraintSet.applyTo(content.buttonView)
            }
    }

    private fun applyBackground() {
        content.buttonView?.background = backgroundDrawable
    }

    private fun applyBadgeImage() {
        // Badge drawable comes from the current style, so it follows the theme and shape at render
        // time.
        content.badgeView.setImageDrawable(style.badgeDrawable(content.buttonView?.context))
    }

    private fun applyText() {
        content.textView.also { textView ->
            textView.text = labelText
            // Text colour is set only when a context is present to resolve it; otherwise the text
            // view keeps its existing colour.
            textColor?.let { textColor ->
                textView.setTextColor(textColor)
            }
        }
    }

    private fun applyLogo() {
        content.logoView.setImageDrawable(logoDrawable)
    }

    private fun applyIndeterminateTint() {
        content.loadingIndicator.indeterminateTintList = indeterminateTint
    }

    /**
     * Runs once from init; a null button view leaves the button without padding or a layout
     * listener.
     */
    private fun setupLayoutListeners() {
        content.buttonView?.also {
            // Outline comes from the background drawable, so shadows and clipping follow the shape
            // that applyBackground sets.
            it.outlineProvider = ViewOutlineProvider.BACKGROUND
            val padding = content.padding
            it.setPadding(padding, padding, padding, padding)

            // Every later resize reaches updateLayoutForWidth through this listener, without
            // render being called.
            it.addOnLayoutChangeListener(::onLayoutChange)
        }
    }

    private fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val newWidth = right - left
        val oldWidth = oldRight - oldLeft
        val newHeight = bottom - top
        val oldHeight = oldBottom - oldTop

        // Moves that keep the size are ignored: left 0→10 with right 200→210 keeps width 200, so
        // no recompute. A change in height alone still recomputes with the unchanged width.
        if (newWidth != oldWidth || newHeight != oldHeight) {
            updateLayoutForWidth(newWidth)
        }
    }

    /**
     * Rebuilds the span with the current typeface but does not redraw; the new text appears at the
     * next render, or when a layout mode is re-applied.
     */
    fun setContinueText(value: String) {
        if (continueText != value) {
            continueText = value.trim()
            continueLabelText = KlarnaButtonUtil.createLabelText(continueText, typeface)
        }
    }

    fun setDefaultText(value: String) {
        if (defaultText != value) {
            defaultText = value
            defaultLabelText = KlarnaButtonUtil.createLabelText(value, typeface)
        }
    }

    private fun measureTextWidth(textView: TextView): Int =
        KlarnaButtonUtil.measureTextWidth(textView, labelText.toString(), textView.textSize)

    /**
     * Height for the chosen mode: the taller of label and logo or badge, plus vertical padding
     * above and below.
     */
    fun measureHeight(): Int {
        val buttonBorder = content.padding
        val labelHeight = KlarnaButtonUtil.measureTextHeight(content.textView, labelText.toString())
        val logoMinHeight = content.logoView.minimumHeight
        val badgeMinHeight = content.badgeView.minimumHeight
        // 12 and 14 are the fallbacks given to getDimensionOrDefault when the dimension cannot be
        // read.
        val verticalBadgePadding = KlarnaButtonUtil.getDimensionOrDefault(
            content.buttonView?.context,
            R.dimen.sign_in_badge_vertical_padding_klarna_inapp_sdk,
            12
        )
        val verticalLogoPadding = KlarnaButtonUtil.getDimensionOrDefault(
            content.buttonView?.context,
            R.dimen.sign_in_logo_vertical_padding_klarna_inapp_sdk,
            14
        )

        return when (displayMode) {
            // Before any mode is chosen: logo min 24, badge min 20, padding 16 gives 24 + 16 + 16
            // = 56.
            null -> maxOf(logoMinHeight, badgeMinHeight) + buttonBorder + buttonBorder
            SHOW_LOGO_ONLY, SHOW_LOGO_WITH_TEXT -> maxOf(
                labelHeight,
                logoMinHeight
            ) + verticalLogoPadding + verticalLogoPadding

            // Badge modes, e.g. label 20, badge min 24, padding 12 gives 24 + 12 + 12 = 48.
            SHOW_BADGE_ONLY, SHOW_BADGE_WITH_TEXT -> maxOf(
                labelHeight,
                badgeMinHeight
            ) + verticalBadgePadding + verticalBadgePadding
        }
    }

    /**
     * Null width returns early and leaves logoAlignment unchanged; otherwise the alignment
     * argument is stored before measuring.
     */
    fun updateLayoutForWidth(width: Int?, logoAlignment: KlarnaSignInButtonLogoAlignment? = this.logoAlignment) {
        if (width == null) {
            return
        }
        this.logoAlignment = logoAlignment
        val contentWidth: Int
        val extraWidth: Int
        if (logoAlignment == KlarnaSignInButtonLogoAlignment.LEFT) {
            // Logo, padding and spacing are reserved on both sides of the text
            contentWidth = (horizontalPadding + logoSize + content.spacing) * 2
            extraWidth = textWidth
        } else {
            // Text followed by the badge
            contentWidth = horizontalPadding + textWidth + content.spacing + badgeSize
            extraWidth = horizontalPadding
        }

        // LEFT example: padding 16, logo 24, spacing 8 reserves (16+24+8)*2 = 96, plus text 150
        // gives 246, which overlaps at width 240 but fits at 260.
        val isTextOverlap = contentWidth + extraWidth > width
        val preferredDisplayMode = pickDisplayMode(
            isTextOverlap = isTextOverlap,
            width = width,
            logoAlignment = logoAlignment,
        )

        // A new mode is applied with the current loading flag, so a visible spinner stays visible
        // and the new mode's views appear only after loading ends.
        if (displayMode != preferredDisplayMode) {
            applyDisplayMode(preferredDisplayMode, content.isLoading)
            displayMode = preferredDisplayMode
        }
    }

    /**
     * A method that is called when an observer is notified of a last changed.
     * Can be [AuthorizationState.Idle], [AuthorizationState.Auth] or [AuthorizationState.TokenExchange]
     * Update the layout based on it.
     *
     * @param value the newly emitted authorizationState value
     */
    override fun onChanged(value: AuthorizationState) {
        // The loading flag guards both branches, so repeated states of the same kind do not
        // rebuild the views.
        if (isAuthorizing(value) && !content.isLoading) {
            applyDisplayMode(showLoading = true)
        } else if (!isAuthorizing(value) && content.isLoading) {
            applyDisplayMode(showLoading = false)
        }
    }

    /**
     * When text overlaps, the badge alone needs padding on both sides: padding 16 and badge 60
     * need 92, so width 80 gives logo only and width 100 gives badge only, for either alignment.
     */
    private fun pickDisplayMode(
        isTextOverlap: Boolean,
        width: Int,
        logoAlignment: KlarnaSignInButtonLogoAlignment?
    ): SignInDisplayMode {
        return if (isTextOverlap) {
            val contentBadgeLeft = horizontalPadding
            val contentBadgeRight = horizontalPadding + badgeSize + contentBadgeLeft
            when {
                width < contentBadgeRight -> SHOW_LOGO_ONLY
                else -> SHOW_BADGE_ONLY
            }
        } else {
            when {
                logoAlignment == KlarnaSignInButtonLogoAlignment.LEFT -> SHOW_LOGO_WITH_TEXT
                else -> SHOW_BADGE_WITH_TEXT
            }
        }
    }

    /**
     * Defaults to the stored mode, which onChanged relies on to restore the current layout after
     * loading.
     */
    fun applyDisplayMode(displayMode: SignInDisplayMode? = this.displayMode, showLoading: Boolean) {
        val buttonContentView = content.buttonView ?: return
        // A wrap-content width is fixed to the current width before the children are replaced
        buttonContentView.layoutParams?.let {
            // A wrap-content width is fixed to the current width so the button keeps its size
            // while its children are removed and replaced.
            if (it.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                it.width = buttonContentView.width
            }
        }
        // Every child is removed and the indicator is always re-added first; the mode's views
        // follow only when not loading.
        buttonContentView.removeAllViews()
        buttonContentView.addViewWithLayoutParams(content.loadingIndicator) {
            ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }

        // The indicator is square, sized to the height the mode's views last reported; a null mode
        // gives 0×0.
        val loadingIndicatorLayoutParams = content.loadingIndicator.layoutParams.apply {
            val height = getDisplayModeHeight(displayMode)
            this.width = height
            this.height = height
        }
        content.loadingIndicator.layoutParams = loadingIndicatorLayoutParams
        ConstraintSet()
            .also { constraintSet ->
                constraintSet.clone(content.buttonView)
                constraintSet.clearConstraints(content.loadingIndicator.id)
                constraintSet.applyTo(content.buttonView)
            }

        // While loading, only the indicator is in the container, so the label, logo and badge are
        // hidden until loading ends.
        if (showLoading) {
            content.loadingIndicator.visibility = View.VISIBLE
        } else {
            content.loadingIndicator.visibility = View.INVISIBLE
            when (displayMode) {
                SHOW_LOGO_ONLY -> applyDisplayModeLogoOnly(buttonContentView)
                SHOW_LOGO_WITH_TEXT -> applyDisplayModeLogoWithText(buttonContentView)
                SHOW_BADGE_ONLY -> applyDisplayModeBadgeOnly(buttonContentView)
                SHOW_BADGE_WITH_TEXT -> applyDisplayModeBadgeWithText(buttonContentView)
                // With no mode chosen, only the invisible indicator remains in the container.
                null -> Unit
            }
        }
    }

    /**
     * Reads the views' last laid-out heights, which are 0 for views not yet laid out.
     */
    private fun getDisplayModeHeight(displayMode: SignInDisplayMode?): Int {
        return when (displayMode) {
            null -> 0
            SHOW_LOGO_ONLY -> content.logoView.height
            SHOW_LOGO_WITH_TEXT -> maxOf(content.textView.height, content.logoView.height)
            SHOW_BADGE_ONLY -> content.badgeView.height
            SHOW_BADGE_WITH_TEXT -> maxOf(content.textView.height, content.badgeView.height)
        }
    }

    /**
     * Exhaustive over the state types, so a new AuthorizationState subtype needs a branch here.
     */
    private fun isAuthorizing(state: AuthorizationState): Boolean = when (state) {
        is AuthorizationState.Auth, is AuthorizationState.TokenExchange -> true
        is AuthorizationState.Idle -> false
    }

    /**
     * Styling is applied before layout so measurements use the current label; the first failure
     * skips the remaining steps.
     */
    fun render() {
        var errorMessage: String? = null
        try {
            applyBackground()
            applyText()
            applyLogo()
            applyIndeterminateTint()
            applyBadgeImage()
            updateLayoutForWidth(content.buttonView?.width, logoAlignment = logoAlignment)
        } catch (throwable: Throwable) {
            // The session id, which may be null, is passed as the error's fourth argument.
            errorMessage = dependencyContainer?.integrationController?.sessionId
            val error = KlarnaSignInError(
                "KlarnaSignInErrorRenderButtonFailed",
                "Failed to render Klarna Sign-in Button.",
                true,
                errorMessage,
            )
            // Any Throwable is reported to the integration controller and logged as an analytics
            // event; it is not rethrown, so callers of render never see the failure.
            dependencyContainer?.integrationController?.handleError(
                error,
                dependencyContainer?.analyticsLoggerDelegate
            )
            dependencyContainer?.analyticsManager?.logEvent(
                createAnalyticsEvent(
                    "signInRenderButtonExceptionError",
                    "Failed to render Klarna Sign-in Button. Error: Caught exception with message: " +
                        throwable.message,
                )
            )
        }
    }
}
