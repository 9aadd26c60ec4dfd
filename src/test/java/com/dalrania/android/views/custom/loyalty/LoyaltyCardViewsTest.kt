/*
 * Each test builds a CurrentLoyaltyProgramResponse through response(), in which only the credits
 * earned differ. The response is converted with getLoyaltyCardModelFromResponse and bound into
 * either the balance card or the credit card, and the bound texts, colours and meter are then read
 * back by view id.
 */
package com.dalrania.android.views.custom.loyalty

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.dalrania.android.R
import com.dalrania.android.views.custom.RingView
import com.dalrania.model.entities.loyalty.LoyaltyProgramTier
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The loyalty cards of the order confirmation, bound from the loyalty program response as the confirmation binds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyCardViewsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The fixed figures are a balance of 100, 40.10 left to spend, and an MVP tier with a credit
     * of 25, a threshold of 250, a base colour and an alternate colour.
     */
    private fun response(creditsEarned: BigDecimal) = CurrentLoyaltyProgramResponse(
        loyaltyPurchaseMade = true,
        balanceTowardsNextReward = BigDecimal("100"),
        remainingSpendToNextReward = BigDecimal("40.10"),
        currentTier = LoyaltyProgramTier(name = "MVP", creditAmount = BigDecimal("25"), rewardThreshold = BigDecimal("250"),
            baseColorHex = "#1E6FD9", alternateColorHex = "#FF8800"),
        loyaltyCreditsEarned = creditsEarned
    )

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun balanceCardShowsTheNextCreditTheSpendToGoAndTheCashBackInTheTiersWalletColour() {
        val model = response(BigDecimal("12.50")).getLoyaltyCardModelFromResponse(context)
        // 12.50 credits earned makes hasBalance true. At 443 zero credits earned makes it false.
        assertTrue(model.hasBalance)
        val card = LoyaltyCardBalanceView(context)

        card.bind(model, {}, true)

        assertEquals("MVP", text(card, R.id.tier_name))
        // The tier's creditAmount of 25 gives "$25 next credit".
        assertEquals("$25 next credit", text(card, R.id.next_credit))
        // A remaining spend of 40.10 is expected to show as "$41", so it is rounded up to a whole
        // dollar.
        assertEquals("$41 to go", text(card, R.id.amount_to_go))
        val cashBack = card.findViewById<TextView>(R.id.cash_back_earned_amount)
        assertEquals("$12.50", cashBack.text.toString())
        // The cash-back background takes the tier's alternate colour, "#FF8800", not its base
        // colour.
        assertEquals(Color.parseColor("#FF8800"), (cashBack.background as ColorDrawable).color)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.wallet).visibility)
    }

    @Test
    fun creditCardFillsItsMeterWithTheBalanceTowardsTheNextReward() {
        val model = response(BigDecimal.ZERO).getLoyaltyCardModelFromResponse(context)
        assertFalse(model.hasBalance)
        val card = LoyaltyCardView(context)

        card.bind(model, {}, true)

        val meter = card.findViewById<RingView>(R.id.credit_meter)
        // The meter's maximum is the tier's rewardThreshold, 250.
        assertEquals(250f, meter.maxAmount)
        // The meter's amount is read only after the main looper has run for one second. It then
        // equals balanceTowardsNextReward, 100.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(100f, meter.amount)
        assertEquals("$25 next credit", text(card, R.id.next_credit))
        assertEquals("$41 to go", text(card, R.id.amount_to_go_tier_progress))
    }
}
