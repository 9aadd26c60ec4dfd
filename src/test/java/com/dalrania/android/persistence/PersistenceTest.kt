/*
 * Exercises DataStoreProvider's stores and the Room database directly, with a plain Application
 * and an in-memory database, so no app startup runs. Covered are the in-memory session store,
 * preference-backed stores, file-backed stores and Room-backed stores. The DAOs' replace and
 * expiry rules are checked too. So are a migration from version 18 to 19 on a file database and
 * the removal of old Realm and SQL files. Stores are built lazily, on first use in a test, and the
 * in-memory database is closed after each test.
 */
package com.dalrania.android.persistence

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.dalrania.android.dao.OldPersistenceMigration
import com.dalrania.android.dao.room.RoomDatabase
import com.dalrania.android.dao.room.entities.DSRoomEntry
import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.dao.room.entities.cache.BarcodeCache
import com.dalrania.android.dao.room.entities.cache.OrderCache
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.MustPrintEntry
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.Performer
import com.dalrania.model.entities.PromoAmountType
import com.dalrania.model.entities.Region
import com.dalrania.model.entities.ReviewAlert
import com.dalrania.model.entities.session.NewListingSession
import com.dalrania.model.response.ElectronicTicketResponse
import com.google.gson.Gson
import org.junit.After
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import unnamed.DebuggingLogger
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersistenceTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the tests call DAOs and Room-backed stores synchronously on the
     * test thread; this database lives only as long as the test instance.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, RoomDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Logging and reporting are dropped, while crashlytics throws, so any code path that asks for
     * it fails the test.
     */
    private val logger = VSLogger(object : DebuggingLogger {
        override fun crashlytics() = throw UnsupportedOperationException()
        override fun log(tag: String, message: String) = Unit
        override fun report(throwable: Throwable?) = Unit
    })
    /**
     * PreferencesManager.init has to run before getInstance is handed over, hence both sit in this
     * lazy block; the Room stores share db with the DAO tests.
     */
    private val stores by lazy {
        PreferencesManager.init(context, Gson())
        DataStoreProvider(context, Gson(), PreferencesManager.getInstance(), db, DateUtils(), AuthManager(context), logger)
    }

    @After
    fun close() = db.close()

    @Test
    fun memoryStoreKeepsTheSessionUntilDeleted() {
        val session = NewListingSession()

        // Keys are strings: the first session written gets "0", and nothing is readable under it
        // before that write.
        assertNull(stores.newListingSessionStore.read("0"))
        assertEquals("0", stores.newListingSessionStore.write(session))
        // assertSame shows that the memory store hands back the very object written, not a copy.
        assertSame(session, stores.newListingSessionStore.first())
        // deleteAll returns how many entries it removed, here the one session.
        assertEquals(1, stores.newListingSessionStore.deleteAll())
        assertNull(stores.newListingSessionStore.first())
    }

    @Test
    fun preferenceStoresReadBackByTheirKeys() {
        // ReviewAlert is stored under its one fixed key, ReviewAlert.ID, while MustPrintEntry is
        // keyed by its order id as a string.
        stores.reviewAlertStore.write(ReviewAlert(displayCount = 3))
        stores.mustPrintModalViewedStore.write(MustPrintEntry(99L))

        assertEquals(3, stores.reviewAlertStore.read(ReviewAlert.ID)!!.displayCount)
        assertEquals(99L, stores.mustPrintModalViewedStore.read("99")!!.orderId)
        assertNull(stores.mustPrintModalViewedStore.read("98"))
        // The boolean store writes its value under key "1" and reads it back from there.
        assertEquals("1", stores.onboardingProfileMaybeLater.write(true))
        assertEquals(true, stores.onboardingProfileMaybeLater.read("1"))
    }

    @Test
    fun fileStoresKeepOrdersAndDropTicketsOfPastEvents() {
        stores.orderStore.write(Order().apply { id = 12L })
        // Two tickets, one for an event long past and one far ahead: reading returns null for the
        // past one and keeps the future one, while the order store keeps order 12.
        stores.eticketStore.write(ElectronicTicketResponse(orderId = 12L, productionDate = "Feb 05, 2001, 1:20PM"))
        stores.eticketStore.write(ElectronicTicketResponse(orderId = 13L, productionDate = "Feb 05, 2099, 1:20PM"))

        assertEquals(12L, stores.orderStore.read("12")!!.id)
        assertNull(stores.eticketStore.read("12"))
        assertEquals(13L, stores.eticketStore.read("13")!!.orderId)
    }

    @Test
    fun roomStoresWriteReadAndCountDeletedEntries() {
        stores.regionStore.write(Region(11L, "NYC", "New York"))
        // writeAll answers with the keys in input order, each id as a string.
        assertEquals(listOf("5", "6"), stores.performerStore.writeAll(listOf(Performer(5L, "A"), Performer(6L, "B"))))

        assertEquals("NYC", stores.regionStore.read("11")!!.name)
        // deleteByKey returns the number of rows removed, 1 for an existing key.
        assertEquals(1, stores.regionStore.deleteByKey("11"))
        assertNull(stores.regionStore.read("11"))
        // readAll gives no ordering guarantee here, so the ids are sorted before comparing.
        assertEquals(listOf(5L, 6L), stores.performerStore.readAll()!!.map { it.id }.sorted())
        assertEquals(2, stores.performerStore.deleteAll())
    }

    @Test
    fun daosReplaceStoreEntriesAndDeleteOnlyPastOrdersWithTheirBarcodes() {
        // Milliseconds in a day, used to date one order a day back and one a day ahead.
        val day = 86_400_000L
        db.dsRoomEntryDao().insert(DSRoomEntry("performer", 5, 100, 1))
        // A second entry with the same type and id replaces the first, so the count stays 1 and
        // the timestamp is the later 150.
        db.dsRoomEntryDao().insert(DSRoomEntry("performer", 5, 150, 1))
        db.orderCacheDao().insert(OrderCache(orderId = 1, productionDate = Date(System.currentTimeMillis() - day)))
        db.orderCacheDao().insert(OrderCache(orderId = 2, productionDate = Date(System.currentTimeMillis() + day)))
        // Order 3 has no production date, and it survives the expiry delete.
        db.orderCacheDao().insert(OrderCache(orderId = 3))
        db.barcodeCacheDao().insert(BarcodeCache(orderId = 1, barCode = "b1"))
        db.barcodeCacheDao().insert(BarcodeCache(orderId = 2, barCode = "b2"))

        assertEquals(1, db.dsRoomEntryDao().count("performer"))
        assertEquals(150L, db.dsRoomEntryDao().get(5, "performer")!!.timestamp)
        // Only order 1, dated a day back, counts as expired; its barcode b1 goes with it, while
        // order 2's b2 stays.
        assertEquals(1, db.orderCacheDao().deleteExpiredOrders())
        assertEquals(listOf(2L, 3L), db.orderCacheDao().getAll().map { it.orderId }.sorted())
        assertEquals(listOf("b2"), db.barcodeCacheDao().getAll().map { it.barCode })
    }

    @Test
    fun version18DatabaseMigratesTo19KeepingItsRows() {
        // A file database, because the test has to reopen the same file at an older version.
        val name = "old.db"
        // Removes a file left by an earlier run, so the database is created fresh.
        context.deleteDatabase(name)
        Room.databaseBuilder(context, RoomDatabase::class.java, name).allowMainThreadQueries().build().apply {
            regionDao().insert(Region(7L, "Boston", "Boston MA"))
            promoDao().insert(Promo(utmPromoCode = "OLD", amount = 5f, amountType = PromoAmountType.DOLLAR))
            close()
        }
        // Rewinds the file to the older schema: it drops promo's amountType column and sets the
        // user version to 18, so Room reads it as a version 18 database.
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            execSQL("ALTER TABLE promo DROP COLUMN amountType")
            version = 18
            close()
        }

        // Opening with MIGRATIONS runs the step from 18 to 19; Room refuses to open an older
        // database when no migration matches.
        val migrated = Room.databaseBuilder(context, RoomDatabase::class.java, name)
            .addMigrations(*RoomDatabase.MIGRATIONS).allowMainThreadQueries().build()

        assertEquals("Boston MA", migrated.regionDao().getById(7)!!.listName)
        assertEquals(5f, migrated.promoDao().getPromo("OLD")!!.amount)
        // The column re-added by the migration reads as UNKNOWN for the old row, while the region
        // and promo values survive.
        assertEquals(PromoAmountType.UNKNOWN, migrated.promoDao().getPromo("OLD")!!.amountType)
        migrated.close()
    }

    @Test
    fun oldRealmAndSqlFilesAreRemovedAtStart() {
        // Files at the old Realm and SQL database locations; only whether they exist is checked.
        val realm = File(context.filesDir, "default.realm").apply { parentFile!!.mkdirs(); writeText("x") }
        val sql = context.getDatabasePath("db:EventsManager").apply { parentFile!!.mkdirs(); writeText("x") }

        // The trampoline scheduler runs the work on the calling thread, so the deletion has
        // finished when this call returns.
        OldPersistenceMigration.migrateFromOldPersistence(context, Schedulers.trampoline())

        assertFalse(realm.exists() || sql.exists())
    }
}
