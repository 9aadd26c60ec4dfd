/*
 * Renders a home-screen greeting card for either a rewards state or a credit state. The
 * constructor inflates the layout into this FrameLayout. Each updateState call fills the two
 * shared title lines and installs the click callback on the root. It then shows or hides the tier
 * and credit lines for the state's branch and finally reveals the view. Children are looked up by
 * id on every call, so updateState can be called again to switch between states.
 */
package com.dalrania.android.views.personalization.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R
import com.dalrania.android.views.custom.GradientTextView
import unnamed.PersonalizedGreetingModel.PersonalizedGreetingState
import unnamed.PersonalizedGreetingModel.PersonalizedGreetingState.Credit
import unnamed.PersonalizedGreetingModel.PersonalizedGreetingState.Rewards
import unnamed.gone
import unnamed.visible

class PersonalizedGreetingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * attachToRoot is true, so the inflated children become children of this view, and the
     * findViewById calls in updateState rely on that to find them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_personalized_greeting, this, true)
    }

    fun updateState(state: PersonalizedGreetingState, rewardsOnClick: () -> Unit) {
        findViewById<AppCompatTextView>(R.id.personalized_greeting_home_title).text =
                context.getString(R.string.personalized_greeting_home_title, state.greetingName)

        findViewById<AppCompatTextView>(R.id.personalized_greeting_home_title_name).text =
                context.getString(R.string.personalized_greeting_home_title_name, state.userName)

        // Each call sets a new listener that replaces the previous one, so only the latest
        // rewardsOnClick runs.
        findViewById<ConstraintLayout>(R.id.personalized_greeting_root).setOnClickListener(RewardsClickListener(rewardsOnClick))

        when (state) {
            is Rewards -> {
                // Here the name line takes the state's own visibility, while the Credit branch
                // forces it visible. This branch does not touch the no-credit subtitle, so it
                // keeps whatever visibility it had before.
                findViewById<AppCompatTextView>(R.id.personalized_greeting_home_title_name).visibility = state.nameVisibility
                findViewById<TextView>(R.id.personalized_greeting_reward_tier).text = state.tier
                findViewById<AppCompatTextView>(R.id.personalized_greeting_reward_tier).visible()

                findViewById<AppCompatTextView>(R.id.personalized_credit_sub_title_tier).gone()
                findViewById<AppCompatTextView>(R.id.personalized_credit_sub_title_credit).gone()
            }
            is Credit -> {
                findViewById<AppCompatTextView>(R.id.personalized_greeting_reward_tier).gone()

                findViewById<GradientTextView>(R.id.personalized_no_credit_sub_title).gone()

                findViewById<AppCompatTextView>(R.id.personalized_greeting_home_title_name).visible()

                findViewById<TextView>(R.id.personalized_credit_sub_title_tier).text = state.tier
                findViewById<AppCompatTextView>(R.id.personalized_credit_sub_title_tier).visible()

                findViewById<TextView>(R.id.personalized_credit_sub_title_credit).text =
                        context.getString(R.string.personalized_credit_sub_title_credit, state.credit)
                findViewById<AppCompatTextView>(R.id.personalized_credit_sub_title_credit).visible()
            }
        }

        // Applied to this view itself only after every child is set, so the card appears with its
        // content already filled in.
        visible()
    }

    private class RewardsClickListener(private val rewardsOnClick: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            rewardsOnClick()
        }
    }
}
