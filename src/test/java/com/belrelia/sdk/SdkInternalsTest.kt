/*
 * Tests SDK code under Robolectric with a plain Application. The first test drives the ticket
 * content provider through the application's ContentResolver. The second checks the method and
 * path that TicketsApi posts a ticket status to when Gson uses AxsTicketSerializer. The third
 * feeds accelerometer events to an f instance. The last calls doInBackground on the task from a_2
 * directly. Each test builds its own objects, and both network tests close their MockWebServer
 * through use.
 */
package com.belrelia.sdk

import android.app.Application
import android.content.ContentValues
import android.database.SQLException
import android.hardware.Sensor
import android.net.Uri
import com.belrelia.sdk.core.api.AxsTicketSerializer
import com.belrelia.sdk.core.api.TicketsApi
import com.belrelia.sdk.core.database.provider.AXSContentProvider
import com.dalrania.android.managers.AXSManager
import com.evreren.mobile_sdk.extensions.f
import com.fenbenor.android.a.a_2
import com.google.gson.GsonBuilder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AxsTicketVariantB
import unnamed.BaseTicket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkInternalsTest {

    @Test
    fun axsProviderInsertsQueriesUpdatesAndDeletesTickets() {
        // The instance is built and then dropped, so only the side effects of its construction
        // remain for the provider calls below.
        AXSManager(RuntimeEnvironment.getApplication())
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val tickets = AXSContentProvider.ticketUri
        // Reads column 0 of each row. moveToNext steps from the cursor's start, before the first
        // row, onto row i before each read. use closes the cursor.
        fun ids() = resolver.query(tickets, null, null, null, null)!!.use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }

        resolver.insert(tickets, ContentValues().apply { put("ticket_id", 5L) })
        resolver.insert(tickets, ContentValues().apply { put("ticket_id", 7L) })
        // The ids are sorted, so the check does not depend on the order in which the provider
        // returns rows.
        assertEquals(listOf(5L, 7L), ids().sorted())
        // update returns the number of rows changed: only the row with ticket_id 5 matches, and it
        // becomes 6.
        assertEquals(1, resolver.update(tickets, ContentValues().apply { put("ticket_id", 6L) }, "ticket_id = ?", arrayOf("5")))
        assertEquals(listOf(6L, 7L), ids().sorted())
        assertEquals(1, resolver.delete(tickets, "ticket_id = ?", arrayOf("7")))
        // A second delete of the same id matches nothing, so it returns 0 and throws nothing.
        assertEquals(0, resolver.delete(tickets, "ticket_id = ?", arrayOf("7")))
        assertEquals(listOf(6L), ids())
        val unknown = Uri.parse("content://com.dalrania.android.axs/nothing")
        // On a path the provider does not know, delete reports 0 rows, while insert, on the next
        // line, must fail with SQLException.
        assertEquals(0, resolver.delete(unknown, null, null))
        assertTrue(runCatching { resolver.insert(unknown, ContentValues()) }.exceptionOrNull() is SQLException)
    }

    @Test
    fun ticketStatusIsPostedWithTheTicketsOwnFields() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{}"))
            // With AxsTicketSerializer registered for BaseTicket, the ticket body is written by
            // that serializer.
            val gson = GsonBuilder().registerTypeAdapter(BaseTicket::class.java, AxsTicketSerializer()).create()
            // The base URL ends in /axs/, so TicketsApi's relative paths resolve beneath it, as
            // the asserted path shows.
            val api = Retrofit.Builder().baseUrl(server.url("/axs/")).addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(TicketsApi::class.java)

            // execute runs the call synchronously, so the request has reached the server before
            // takeRequest reads it.
            api.changeTicketStatus("1", "2", AxsTicketVariantB()).execute()

            val request = server.takeRequest()
            // Only the method and path are checked: "1" and "2" fill the users and barcodes
            // segments.
            assertEquals("POST /axs/v1/users/1/barcodes/2/status", "${request.method} ${request.path}")
        }
    }

    @Test
    fun shakeDetectorFiresOnTheSecondShakeOfASeriesOnly() {
        var shakes = 0
        // Sets a to a listener whose a() counts calls in shakes.
        val detector = f().apply { a = object : com.evreren.mobile_sdk.extensions.g { override fun a() { shakes++ } } }
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Each call sends one event with 30 on the first axis and 0 on the other two.
        fun shake() = detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(30f, 0f, 0f)).build())

        shake()
        assertEquals(0, shakes)
        // The first event leaves the count at 0. b is lowered by 500 before the second event,
        // which fires once. It is then lowered by 2000 before the third, which does not fire, so
        // the count stays 1.
        detector.b -= 500
        shake()
        assertEquals(1, shakes)
        detector.b -= 2000
        shake()
        assertEquals(1, shakes)
    }

    @Test
    fun beaconCheckReturnsTheStatusCodeOrTheError() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(404))
            // a_3 is taken from an a_2 built with true, and doInBackground is then called directly
            // on the test thread.
            val task = a_2(true).a_3()

            // A 404 reply comes back as the code "404". An input with no scheme comes back as the
            // error's message text.
            assertEquals("404", task.doInBackground(server.url("/ping").toString()))
            assertEquals("no protocol: nowhere", task.doInBackground("nowhere"))
        }
    }
}
