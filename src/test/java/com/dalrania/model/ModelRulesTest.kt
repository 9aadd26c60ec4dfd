/*
 * Runs model rules as plain JVM tests with no Robolectric runner. Delivery JSON is read through
 * DynamicDeliveryDeserializer, and AppConfig merging must keep override flags and take the rest
 * from the server. The tests also cover ticket sort comparators and the fallback for saved sort
 * ordinals, an EventBundle built from an empty listing, card-type detection, a greeting with no
 * name, and reading a reward account.
 */
package com.dalrania.model

import com.dalrania.android.dao.room.entities.DynamicDelivery
import com.dalrania.model.entities.CreditCardType
import com.dalrania.model.entities.EventBundle
import com.dalrania.model.entities.FeatureFlag
import com.dalrania.model.entities.TicketBundle
import com.dalrania.model.entities.filters.TicketSortOption
import com.dalrania.model.response.AppConfig
import com.dalrania.model.response.FeatureFlags
import com.dalrania.model.entities.today.rows.Greeting
import com.dalrania.model.response.ListingTicketDetailsResponse
import com.dalrania.model.response.RewardAccountResponse
import com.dalrania.model.rest.deserializer.DynamicDeliveryDeserializer
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class ModelRulesTest {

    @Test
    fun deliveryMethodsReadTheServersKeyNamesAndOptionalContent() {
        // Without the registered deserializer, Gson would not map the server's perTicketFee,
        // instantDownload and mobileETicket keys onto perTicketPrice, instantDelivery and
        // mobileEticket.
        val gson = GsonBuilder().registerTypeAdapter(DynamicDelivery::class.java, DynamicDeliveryDeserializer()).create()
        val withContent = gson.fromJson("""{"id":4,"shortDescription":"UPS","statusDescription":"Shipped","perTicketFee":2.5,
            "instantDownload":true,"mobileETicket":true,"content":{"id":9,"tip":"Sign for it"}}""", DynamicDelivery::class.java)
        // The flags are missing and content is explicitly null. The flags must read false, and
        // content must stay null.
        val without = gson.fromJson("""{"id":5,"shortDescription":"Mail","statusDescription":"Sent","content":null}""",
            DynamicDelivery::class.java)

        // A delta of 0.0 requires exactly 2.5.
        assertEquals(2.5, withContent.perTicketPrice, 0.0)
        assertTrue(withContent.instantDelivery && withContent.mobileEticket)
        assertEquals("Sign for it", withContent.content?.tip)
        assertNull(without.content)
        assertFalse(without.instantDelivery)
    }

    @Test
    fun appConfigMergeKeepsLocalOverridesAndTakesEverythingElseFromTheServer() {
        val override = FeatureFlag(enabled = true, isOverride = true)
        val local = AppConfig(featureFlags = FeatureFlags(googlePay = override, news = FeatureFlag(enabled = true)))
        val server = AppConfig(featureFlags = FeatureFlags(googlePay = FeatureFlag(false), news = FeatureFlag(false)))

        val merged = local.mergeAppConfig(server)

        // assertSame requires the very object of the local override, not an equal copy. At 507,
        // news, which is not an override, takes the server's false.
        assertSame(override, merged.featureFlags.googlePay)
        assertFalse(merged.featureFlags.news.enabled)
    }

    @Test
    fun ticketSortOptionsOrderBundlesAndFallBackForUnknownSavedChoices() {
        fun bundle(row: String?, price: Float) = TicketBundle().apply { this.row = row; this.price = price }
        // Rows mix numbers, a letter and null so that every branch of the row comparator is
        // exercised.
        val bundles = listOf(bundle("10", 30f), bundle("B", 10f), bundle("2", 20f), bundle(null, 5f))

        // Numeric rows compare as numbers, so "2" comes before "10". Letters follow the numbers,
        // and a null row sorts last.
        assertEquals(listOf("2", "10", "B", null), bundles.sortedWith(TicketSortOption.ROW_ASCENDING.comparator).map { it.row })
        assertEquals(listOf(30f, 20f, 10f, 5f), bundles.sortedWith(TicketSortOption.PRICE_HIGH_LOW.comparator).map { it.price })
        // Ordinal 5 maps to SECTION_DESCENDING. Both −1, which cannot be an ordinal, and 6 give
        // PRICE_LOW_HIGH.
        assertEquals(TicketSortOption.SECTION_DESCENDING, TicketSortOption.getSortTicketByFromOrdinal(5))
        assertEquals(TicketSortOption.PRICE_LOW_HIGH, TicketSortOption.getSortTicketByFromOrdinal(6))
        assertEquals(TicketSortOption.PRICE_LOW_HIGH, TicketSortOption.getSortTicketByFromOrdinal(-1))
    }

    @Test
    fun listingWithoutQuantityGivesAnEventBundleWithNoTickets() {
        // A default response carries no quantity, and the bundle must then count 0 tickets.
        val bundle = EventBundle.createEventBundleFromListingResponse(ListingTicketDetailsResponse())

        assertEquals(0, bundle.ticketCount)
    }

    @Test
    fun aCardsTypeComesFromTheWholeNumber() {
        // The whole number string is passed in, not just a prefix. A number beginning 2223 is
        // expected to be MASTERCARD.
        assertEquals(CreditCardType.AMERICAN_EXPRESS, CreditCardType.getType("378282246310005"))
        assertEquals(CreditCardType.MASTERCARD, CreditCardType.getType("2223000048400011"))
    }

    @Test
    fun aGreetingWithAnEmptyNameHasNoInitialAndARewardAccountReadsItsKey() {
        val gson = GsonBuilder().create()
        // An empty firstName must yield a null initial rather than fail on reading the first
        // character.
        assertNull(gson.fromJson("""{"type": "GREETING", "firstName": ""}""", Greeting::class.java).getUserInitial())
        val response = gson.fromJson("""{"rewardAccount": {"activeBalance": 25}}""", RewardAccountResponse::class.java)
        // BigDecimal.equals also compares scale, so the JSON 25 must come back with scale 0 to
        // equal BigDecimal(25).
        assertEquals(BigDecimal(25), response.rewardAccount.activeBalance)
    }
}
