/*
 * A search bar that switches between BASE and SEARCH layouts by swapping the constraint set of its
 * inner ConstraintLayout, either at once through the state setter or animated through changeState.
 * The initial state, text and hint come from XML attributes and are pushed into the views at the
 * end of init. The view watches its own edit field: in SEARCH, blank text shows the hint label and
 * the cancel button, and other text shows the clear button instead. Callers attach cancel, clear,
 * text and search callbacks through the setOn methods, each wrapped in a small listener class.
 */
package com.dalrania.android.views.custom

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import com.dalrania.android.R
import com.dalrania.android.utils.ViewUtils

import kotlinx.android.synthetic.main.view_vs_search.view.*

import unnamed.getDuration
import unnamed.gone
import unnamed.invisible
import unnamed.visible

class VsSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {

    enum class SearchState(value: Int) {
        BASE(0),
        SEARCH(1)
    }

    /**
     * Backing value for state; changeState writes it directly when animating, so the constraint
     * change goes through a transition instead of the setter.
     */
    private var currentState = SearchState.BASE
    /**
     * currentText and currentHint hold the last value set or read from XML; typing does not update
     * currentText, so text can differ from editTextQuery.
     */
    private var currentText: String? = null
    private var currentHint: String? = null

    /**
     * Setting state applies its constraints at once, with no animation, and resets the buttons:
     * BASE hides both, while SEARCH shows cancel at full alpha and hides clear.
     */
    var state: SearchState
        get() = currentState
        set(state) {
            currentState = state
            buildConstraintSet(state).applyTo(constraint_layout)

            when (state) {
                SearchState.BASE -> {
                    cancel.gone()
                    clear.gone()
                }
                SearchState.SEARCH -> {
                    cancel.apply {
                        alpha = 1f
                        visible()
                    }
                    clear.gone()
                }
            }
        }

    var text: String?
        get() = currentText
        set(text) {
            currentText = text
            edit_search_text.setText(text)
        }

    var hint: String?
        get() = currentHint
        set(hint) {
            currentHint = hint
            // The hint is written to the search_text view, not to the edit field's own hint, which
            // is why afterTextChanged shows and hides search_text.
            search_text.text = hint
        }

    val editTextQuery: String?
        get() {
            // Null while the edit field is disabled; enableAndFocusEditText is the code here that
            // enables it.
            return if (edit_search_text.isEnabled) edit_search_text.text.toString() else null
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vs_search, this)

        // Without attributes, the state stays BASE and the text and hint stay null.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.VsSearchView, 0, 0)
            try {
                val stateResId = attributes.getInt(R.styleable.VsSearchView_state, -1)
                // A value of 1 selects SEARCH; 0, a missing value (-1) or a negative value keeps
                // BASE.
                if(stateResId > 0) {
                    currentState = SearchState.values()[stateResId]
                }

                // Text may be a string reference, resolved through resources, or a literal;
                // getResourceId returns -1 for a literal, so that case falls through to getString.
                val textResId = attributes.getResourceId(R.styleable.VsSearchView_text, -1)
                currentText = if (textResId != -1) {
                    resources.getString(textResId)
                } else {
                    attributes.getString(R.styleable.VsSearchView_text)
                }

                val hintResId = attributes.getResourceId(R.styleable.VsSearchView_android_hint, -1)
                currentHint = if (hintResId != -1) {
                    resources.getString(hintResId)
                } else {
                    attributes.getString(R.styleable.VsSearchView_android_hint)
                }

            } finally {
                // recycle runs in finally, so the typed array is released even if a read throws.
                attributes.recycle()
            }
        }

        //setting values to those assigned in xml to configure initial state
        state = currentState
        // Only non-null XML values are pushed into the views, so a missing text leaves the edit
        // field as the layout defines it.
        currentText?.run{
            text = this
        }
        currentHint?.run{
            hint = this
        }

        // Registered after the initial text is set, so that setText does not run afterTextChanged
        // and toggle the buttons during construction.
        edit_search_text.addTextChangedListener(this)
    }

    private fun buildConstraintSet(state: SearchState): ConstraintSet = ConstraintSet().apply {
        // Cloning the current constraints means only the edit field's end anchor, its width and
        // the toolbar visibility differ between the two states.
        clone(constraint_layout)
        when (state) {
            SearchState.BASE -> {
                // The old END connection is cleared before a new one is connected.
                clear(R.id.edit_search_text, ConstraintSet.END)
                connect(R.id.edit_search_text, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                // In BASE, the field ends at the parent's end and wraps its content.
                constrainWidth(R.id.edit_search_text, ConstraintSet.WRAP_CONTENT)
                setVisibility(R.id.home_toolbar, View.INVISIBLE)
            }
            SearchState.SEARCH -> {
                clear(R.id.edit_search_text, ConstraintSet.END)
                connect(R.id.edit_search_text, ConstraintSet.END, R.id.barrier, ConstraintSet.START)
                // In SEARCH, MATCH_CONSTRAINT stretches the field from its start anchor to the
                // barrier.
                constrainWidth(R.id.edit_search_text, ConstraintSet.MATCH_CONSTRAINT)
                setVisibility(R.id.home_toolbar, View.VISIBLE)
            }
        }
    }

    private fun enableAndFocusEditText() {
        // isShown is false when this view or an ancestor is not visible, or when it is detached;
        // in that case the field is left as it was.
        if (edit_search_text.isShown) {
            edit_search_text.isEnabled = true
            edit_search_text.requestFocus()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Only SEARCH reacts to typing. Null, empty or whitespace-only text such as "  " counts as
        // blank, so the hint and cancel show and clear hides. Any other text swaps them, and the
        // hint is made invisible so it keeps its space.
        if(state == SearchState.SEARCH) {
            if (s?.toString().isNullOrBlank()) {
                search_text.visible()
                cancel.visible()
                clear.apply {
                    alpha = 0f
                    gone()
                }
            } else {
                search_text.invisible()
                cancel.gone()
                clear.apply {
                    alpha = 1f
                    visible()
                }
            }
        }
    }

    /**
     * Each of these two click setters replaces any earlier listener on its button.
     */
    fun setOnCancelListener(onCancel: () -> Unit) {
        cancel.setOnClickListener(CancelClickListener(onCancel))
    }

    fun setOnClearListener(onClear: () -> Unit) {
        clear.setOnClickListener(ClearClickListener(onClear))
    }

    /**
     * This adds rather than replaces, so each call registers another watcher and all of them
     * receive every change.
     */
    fun setOnTextChangedListener(onChange: (CharSequence?) -> Unit) {
        edit_search_text.addTextChangedListener(SearchTextWatcher(onChange))
    }

    /**
     * Replaces any earlier editor action listener; every action, not only search, runs onSearch.
     */
    fun setOnSearchListener(onSearch: () -> Unit) {
        edit_search_text.setOnEditorActionListener(SearchEditorActionListener(onSearch))
    }

    /**
     * Optionally animate state change
     * @param state search style state to change to
     * @param animate flag to indicate if transition should be animated
     * @param onComplete completionCallback
     */
    fun changeState(state: SearchState, animate: Boolean, onComplete: (() -> Unit)?) {
        // Does nothing when the view is already in the requested state, and onComplete is not
        // called in that case. The non-animated branch never calls onComplete either.
        if (currentState == state) return

        if (animate) {
            // Written directly so the setter's immediate constraint apply and button reset are
            // skipped; the new constraints are applied below under a transition.
            currentState = state

            when (state) {
                SearchState.BASE -> {
                    // Before the transition, BASE hides clear and shows the hint, and SEARCH makes
                    // cancel visible so its fade-in can run. In BASE, cancel is not hidden; it
                    // only fades to alpha 0.
                    clear.gone()
                    search_text.visible()
                }
                SearchState.SEARCH -> {
                    cancel.visible()
                }
            }

            // Shared by both completion listeners, so onComplete runs at most once even if both
            // end and cancel are reported.
            var completeNotified = false
            val constraintSet = buildConstraintSet(state)
            val animation = ChangeBounds().apply {
                duration = resources.getDuration(R.integer.duration_very_short)
                interpolator = DecelerateInterpolator()

                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {
                        // Cancel fades out at once for BASE, or fades in after a delay for SEARCH.
                        // Meanwhile the search icon tint animates between the two colours, and in
                        // the SEARCH direction it starts only after a longer delay.
                        val animation = cancel.animate()
                                .setDuration(resources.getDuration(R.integer.duration_short))

                        var colorAnimator: ValueAnimator? = null

                        when (state) {
                            SearchState.BASE -> {
                                animation.startDelay = 0
                                animation.alpha(0f)
                                colorAnimator = ValueAnimator.ofArgb(context.getColor(R.color.dusk), context.getColor(R.color.slate))
                            }
                            SearchState.SEARCH -> {
                                animation.apply {
                                    startDelay = resources.getDuration(R.integer.duration_moderately_short)
                                    alpha(1f)
                                }
                                colorAnimator = ValueAnimator.ofArgb(context.getColor(R.color.slate), context.getColor(R.color.dusk))
                                        .apply {
                                    startDelay = resources.getDuration(R.integer.duration_very_long)
                                }
                            }
                        }

                        colorAnimator?.apply {
                            addUpdateListener {
                                val color = it.animatedValue as Int
                                search_icon.imageTintList = ColorStateList.valueOf(color)
                            }

                            duration = resources.getDuration(R.integer.duration_long)
                            start()
                        }

                        animation.start()
                    }

                    override fun onTransitionEnd(transition: Transition) {
                    }

                    override fun onTransitionResume(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionCancel(transition: Transition) {
                    }

                })

                // The second listener reports completion when the bounds change ends.
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        if (!completeNotified) {
                            completeNotified = true
                            onComplete?.invoke()
                        }
                    }

                    override fun onTransitionResume(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionCancel(transition: Transition) {
                    }

                    override fun onTransitionStart(transition: Transition) {
                    }

                })

                addListener(object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                    }

                    override fun onTransitionResume(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    // On cancel, the cancel button's alpha is snapped to its end value, because
                    // its fade may not have finished, and completion is reported.
                    override fun onTransitionCancel(transition: Transition) {
                        cancel.alpha = if (state == SearchState.SEARCH) 1f else 0f
                        if (!completeNotified) {
                            completeNotified = true
                            onComplete?.invoke()
                        }
                    }

                    override fun onTransitionStart(transition: Transition) {
                    }

                })
            }

            // beginDelayedTransition must come before applyTo, so the start bounds are captured
            // and the constraint change is animated.
            TransitionManager.beginDelayedTransition(constraint_layout, animation)
            constraintSet.applyTo(constraint_layout)
        } else {
            this.state = state
        }
    }

    fun showKeyboardDelayed(){
        // After 100 ms the field is enabled and focused only if it is shown, but the keyboard call
        // runs either way.
        postDelayed({
            enableAndFocusEditText()
            ViewUtils.showKeyboardIfHidden(context, edit_search_text)
        }, 100)
    }
}
