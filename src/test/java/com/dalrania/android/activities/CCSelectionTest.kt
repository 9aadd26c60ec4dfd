/*
 * Drives the card picker screen for a signed-in account. Each test starts a local
 * MarketplaceServer, points the app at it and signs the fan account in through every auth manager.
 * It then launches CCSelectionActivity with the server's saved payment methods plus one card built
 * locally. Setup must keep this order: the token request goes to whichever server the app points
 * at, and the accountId it returns is needed to fetch the saved cards. Teardown closes the runner,
 * stops the server and logs every manager out.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.android.utils.BundleExtras
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The listing's card picker: picking a saved card returns it; in edit mode a card without a Braintree id opens the editor instead. */
@RunWith(RobolectricTestRunner::class)
class CCSelectionTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner
    /**
     * Set from the token response in setup; the test then fetches the saved payment methods for
     * this account.
     */
    private var accountId = 0L

    @Before
    fun startServer() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
        // blockingFirst waits for the first response, so setup finishes already signed in.
        val response = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
        accountId = response.authToken!!.accountId
        // Every auth manager gets the same response, so whichever one the screen consults sees a
        // signed-in user.
        StartCommand.appAuthManagers().forEach { it.onLogin(LoginType.EMAIL, response) }
    }

    @After
    fun stopServer() {
        // The guard covers a setup that failed before the runner was assigned, since touching an
        // unassigned lateinit would throw in teardown.
        if (::runner.isInitialized) runner.close()
        server.stop()
        StartCommand.appAuthManagers().forEach { it.logout() }
    }

    @Test
    fun pickingASavedCardReturnsIt() {
        // Copied into an ArrayList so it can go into the intent as a Serializable extra. The
        // server's cards come first, so row 0 is the saved card.
        val saved = ArrayList(WebRestClient.getInstance().getPaymentMethods(accountId).blockingFirst())
        // Built locally with only a short number and no Braintree id. It becomes the last row.
        val unsaved = CreditCard().apply { shortCardNumber = "4242" }
        val screen = runner.start(Intent(RuntimeEnvironment.getApplication(), CCSelectionActivity::class.java)
            .putExtra(BundleExtras.CREDIT_CARDS.key, ArrayList(saved + unsaved)))
        val activity = screen.activity
        val cards = activity.findViewById<RecyclerView>(R.id.rv_credit_card_list)
        val edit = activity.findViewById<View>(R.id.btn_confirm)
        // Measuring and laying out at a fixed 1000×1000 before each lookup makes the RecyclerView
        // bind its rows. Without it findViewHolderForAdapterPosition can return null and the !!
        // throws.
        fun row(position: Int): View {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            cards.layout(0, 0, 1000, 1000)
            return cards.findViewHolderForAdapterPosition(position)!!.itemView
        }
        assertEquals(2, cards.adapter!!.itemCount)

        edit.performClick()
        row(1).performClick()
        // The screen stays open because this row started CreditCardActivity for a result rather
        // than returning a card.
        assertFalse("a card without a Braintree id opens the editor in edit mode", activity.isFinishing)
        assertEquals(CreditCardActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

        edit.performClick()
        row(0).performClick()
        // Picking the saved card finishes the screen with RESULT_OK and the card under the
        // CREDIT_CARD key.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra(BundleExtras.CREDIT_CARD.key) as CreditCard
        assertEquals("bt-card-4101", picked.braintreeId)
    }
}
