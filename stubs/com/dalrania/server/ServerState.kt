// Stands in for the marketplace's web services: the data behind the loopback server, seeded from
// src/main/resources/com/dalrania/server/seed.json and changed by the calls it answers.
package com.dalrania.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Clock
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Seed dates are relative ("daysFromNow", "addedDaysAgo", "orderedDaysAgo"), so the catalog stays upcoming
 * whenever the server starts; [clock] fixes "now".
 */
class ServerState(seed: JsonObject, private val clock: Clock = Clock.systemUTC()) {

    class Session(val token: String, val accountId: Long, val email: String)

    class User(
        val accountId: Long,
        val email: String,
        @Volatile var password: String,
        val firstName: String?,
        val lastName: String?,
        val referral: JsonObject?,
        val favoritePerformerIds: List<Long>
    )

    class Production(
        val id: Long,
        val name: String,
        val performerId: Long,
        val categoryId: Long,
        val venue: JsonObject,
        val start: ZonedDateTime,
        val timeTbd: Boolean,
        val added: Instant,
        val rank: Int,
        val image: String?
    ) {
        val regionId: Long get() = venue.get("regionId")?.asLong ?: 0L
    }

    class Order(
        val id: Long,
        val accountId: Long,
        val productionId: Long,
        val quantity: Int,
        val section: String?,
        val row: String?,
        val unitPrice: BigDecimal,
        val deliveryType: String,
        val deliveryName: String,
        val deliveryCost: BigDecimal,
        val mobileScanEnabled: Boolean,
        val status: String,
        val ordered: Instant,
        val firstSeat: Int
    )

    val now: ZonedDateTime get() = ZonedDateTime.now(clock)

    val appSettings: JsonObject = seed.obj("appState").obj("appSettings")
    val featureFlags: JsonObject = seed.obj("appState").obj("featureFlags")
    val settings: JsonObject = seed.obj("settings")
    val defaultRegionId: Long = seed.get("defaultRegionId").asLong
    val serviceFeeRate: BigDecimal = seed.get("serviceFeeRate").asBigDecimal

    /** The ticket insurance a quote offers: its rate of the tickets' price, product code and texts. */
    val insurance: JsonObject = seed.obj("insurance")

    /** The loyalty program's tiers, lowest first: the yearly spend each starts at, its reward threshold and credit. */
    val loyaltyTiers: List<JsonObject> = seed.obj("loyalty").array("tiers").map { it.asJsonObject }

    /** Promo codes by code (upper case): a percent off the tickets or an amount off the order; some only for new users, some expired. */
    val promoCodes: Map<String, JsonObject> = seed.array("promoCodes").associate { it.asJsonObject.get("code").asString.uppercase() to it.asJsonObject }

    /** Gift card balances by card number (digits only); placed orders spend them. */
    val giftCards: MutableMap<String, BigDecimal> = ConcurrentHashMap(seed.array("giftCards").associate { it.asJsonObject.get("code").asString to it.asJsonObject.get("balance").asBigDecimal })

    /** Store credit balances by account; placed orders that apply it spend it. */
    val storeCredits: MutableMap<Long, BigDecimal> = ConcurrentHashMap(seed.array("storeCredits").associate { it.asJsonObject.get("accountId").asLong to it.asJsonObject.get("balance").asBigDecimal })

    /** Each account's saved cards, by account id; PaymentDataResource keeps their current state. */
    val paymentDataSeed: JsonObject = seed.getAsJsonObject("paymentData") ?: JsonObject()

    /** The upgrade prompt the app shows when [upgradeAlertEnabled]; off unless the seed or a test turns it on. */
    val upgradeAlert: JsonObject = seed.obj("upgradeAlert").deepCopy().apply { remove("enabled") }

    @Volatile
    var upgradeAlertEnabled: Boolean = seed.obj("upgradeAlert").get("enabled")?.asBoolean ?: false

    val regions: List<JsonObject> = seed.array("regions").map { it.asJsonObject }
    val categories: List<JsonObject> = seed.array("categories").map { it.asJsonObject }
    val performers: Map<Long, JsonObject> = seed.array("performers").associate { it.asJsonObject.get("id").asLong to it.asJsonObject }
    /** The share requests the app reported (orderId, sharedFiles), in order. */
    val sharedTickets: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    private val venues: Map<Long, JsonObject> = seed.array("venues").associate { it.asJsonObject.get("id").asLong to it.asJsonObject }

    /** Rows of the today layout: type, title, subtitle and the list ("weekend", "justadded", "category/<id>", …) each shows. */
    val todayRows: List<JsonObject> = seed.array("todayRows").map { it.asJsonObject }

    val productions: List<Production> = seed.array("productions").map { e ->
        val p = e.asJsonObject
        val venue = venues[p.get("venueId").asLong] ?: error("production ${p.get("id")} names an unknown venue")
        val zone = ZoneId.of(venue.string("timezone") ?: "UTC")
        val day = LocalDate.now(clock.withZone(zone)).plusDays(p.get("daysFromNow").asLong)
        val time = p.string("time")
        val performerId = p.get("performerId").asLong
        Production(
            id = p.get("id").asLong,
            name = p.get("name").asString,
            performerId = performerId,
            categoryId = performers[performerId]?.get("categoryId")?.asLong ?: 0L,
            venue = venue,
            start = ZonedDateTime.of(day, if (time != null) LocalTime.parse(time) else LocalTime.MIDNIGHT, zone),
            timeTbd = time == null,
            added = clock.instant().minusSeconds(86_400L * (p.get("addedDaysAgo")?.asLong ?: 30L)),
            rank = p.get("rank")?.asInt ?: 0,
            image = p.string("image")
        )
    }.sortedBy { it.start }

    val users: MutableList<User> = CopyOnWriteArrayList(seed.array("users").map { e ->
        val u = e.asJsonObject
        User(
            accountId = u.get("accountId").asLong,
            email = u.get("email").asString,
            password = u.get("password").asString,
            firstName = u.string("firstName"),
            lastName = u.string("lastName"),
            referral = u.get("referral")?.asJsonObject,
            favoritePerformerIds = u.getAsJsonArray("favoritePerformerIds")?.map { it.asLong }.orEmpty()
        )
    })

    private val orders = CopyOnWriteArrayList(seed.array("orders").map { e ->
        val o = e.asJsonObject
        Order(
            id = o.get("id").asLong,
            accountId = o.get("accountId").asLong,
            productionId = o.get("productionId").asLong,
            quantity = o.get("quantity").asInt,
            section = o.string("section"),
            row = o.string("row"),
            unitPrice = o.get("unitPrice").asBigDecimal,
            deliveryType = o.get("deliveryType").asString,
            deliveryName = o.get("deliveryName").asString,
            deliveryCost = o.get("deliveryCost")?.asBigDecimal ?: BigDecimal.ZERO,
            mobileScanEnabled = o.get("mobileScanEnabled")?.asBoolean ?: false,
            status = o.get("status").asString,
            ordered = clock.instant().minusSeconds(86_400L * o.get("orderedDaysAgo").asLong),
            firstSeat = o.get("firstSeat")?.asInt ?: 1
        )
    })

    private val sessions = ConcurrentHashMap<String, Session>()

    /**
     * Ticket listings by ticket id; a listing's "quantity" is its inventory, which placed orders take from. A seller's
     * listing (one with an "accountId") also shows in the seller's listing manager, see [Listing]; a listing that
     * names no deliveries offers the one its ticket format implies.
     */
    val listings: MutableMap<String, JsonObject> = java.util.Collections.synchronizedMap(LinkedHashMap<String, JsonObject>().apply {
        seed.array("listings").forEach { e -> e.asJsonObject.let { put(it.get("ticketId").asString, sellable(it)) } }
    })

    /** The sales of sellers' listings, seeded and made by placed orders. */
    val sales: MutableList<Sale> = CopyOnWriteArrayList(seed.array("sales").map { e ->
        val s = e.asJsonObject
        Sale(
            id = s.get("id").asLong,
            accountId = s.get("accountId").asLong,
            productionId = s.get("productionId").asLong,
            quantitySold = s.get("quantitySold").asInt,
            salePrice = s.get("salePrice").asBigDecimal,
            section = s.string("section"),
            row = s.string("row"),
            status = s.string("status") ?: Sale.UNCONFIRMED,
            ticketFormat = s.string("ticketFormat") ?: Listing.PDF,
            electronicDelivery = s.get("electronicDelivery")?.asBoolean ?: true,
            apiConfirmable = s.get("apiConfirmable")?.asBoolean ?: true,
            sold = now.minusDays(s.get("soldDaysAgo")?.asLong ?: 0)
        )
    })

    /** The address set the Places stand-in answers from and address validation knows. */
    val places: List<JsonObject> = seed.array("places").map { it.asJsonObject }

    /** A listing's delivery options for a country other than its own ("ticketId", "country", "deliveries"). */
    val countryDeliveries: List<JsonObject> = seed.array("countryDeliveries").map { it.asJsonObject }

    /** Saved addresses by account id. */
    val addresses: ConcurrentHashMap<Long, MutableList<JsonObject>> = ConcurrentHashMap(seed.array("addresses")
        .map { it.asJsonObject }.groupBy { it.get("accountId").asLong }.mapValues { CopyOnWriteArrayList(it.value) })

    /** Push registrations by device token, the latest request body of each. */
    val pushDevices = ConcurrentHashMap<String, JsonObject>()

    /** Device-to-email mappings by device id. */
    val pushUserMappings = ConcurrentHashMap<String, JsonObject>()

    /** App-notification subscriptions, in the order they were asked for. */
    val appNotifications = CopyOnWriteArrayList<JsonObject>()

    /** Payment nonces the payment gateway handed out, by nonce: the card's type and last four digits. */
    val paymentNonces = ConcurrentHashMap<String, JsonObject>()

    /** The orders placed with ticket insurance. */
    val insuredOrderIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** What each order placed here was answered with, by order id: its card, addresses (with phone) and amount charged. */
    val placedOrders = ConcurrentHashMap<Long, JsonObject>()

    // --- sessions

    /** A new session when the email names a seeded user and the password is theirs; null otherwise. */
    fun signIn(email: String, password: String): Session? {
        val user = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) } ?: return null
        if (user.password != password) return null
        return Session(UUID.randomUUID().toString(), user.accountId, user.email).also { sessions[it.token] = it }
    }

    fun session(token: String): Session? = sessions[token]

    /** A new session for the account of [email], which a Facebook sign-in proved; a new account when none uses it. */
    @Synchronized
    fun signInWithFacebook(email: String): Session {
        val address = email.trim()
        val user = users.firstOrNull { it.email.equals(address, ignoreCase = true) }
            ?: User((users.maxOfOrNull { it.accountId } ?: 1000L) + 1, address, UUID.randomUUID().toString(), null, null, null, emptyList())
                .also { users.add(it) }
        return Session(UUID.randomUUID().toString(), user.accountId, user.email).also { sessions[it.token] = it }
    }

    // --- accounts

    /** Reset emails the server has "sent": the address and the token it issued, newest last. */
    class ResetEmail(val email: String, val token: String)

    val sentResetEmails: MutableList<ResetEmail> = CopyOnWriteArrayList()

    /** Ids of the orders whose tickets the server has emailed again, newest last. */
    val sentTicketEmails: MutableList<Long> = CopyOnWriteArrayList()

    private val resetTokens = ConcurrentHashMap<String, Long>()

    /** A new account and its first session; null when the email is taken. */
    @Synchronized
    fun createUser(email: String, password: String): Session? {
        val address = email.trim()
        if (users.any { it.email.equals(address, ignoreCase = true) }) return null
        val user = User((users.maxOfOrNull { it.accountId } ?: 1000L) + 1, address, password, null, null, null, emptyList())
        users.add(user)
        return signIn(address, password)
    }

    /** Issues a reset token for the account of [email] and records the email that carries it; false for an unknown email. */
    fun issueResetToken(email: String): Boolean {
        val user = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) } ?: return false
        val token = UUID.randomUUID().toString()
        resetTokens[token] = user.accountId
        sentResetEmails.add(ResetEmail(user.email, token))
        return true
    }

    /** Sets the password of the account a still-unused reset token was issued for; false for any other token. */
    fun resetPassword(token: String, password: String): Boolean {
        val accountId = resetTokens.remove(token) ?: return false
        val user = user(accountId) ?: return false
        user.password = password
        return true
    }

    fun signOut(token: String): Boolean = sessions.remove(token) != null

    fun user(accountId: Long): User? = users.firstOrNull { it.accountId == accountId }

    fun favoritePerformerIds(accountId: Long): List<Long> = user(accountId)?.favoritePerformerIds.orEmpty()

    // --- catalog

    fun production(id: Long): Production? = productions.firstOrNull { it.id == id }

    /** Upcoming productions, soonest first, in the region asked for; a regionId that names no region (null, 0) means every region. */
    fun upcoming(regionId: Long?): List<Production> {
        val region = regionId?.takeIf { id -> regions.any { it.get("regionId").asLong == id } }
        return productions.filter { it.start.isAfter(now) && (region == null || it.regionId == region) }
    }

    /** Upcoming productions on the coming weekend (Friday to Sunday; the current one from Friday on). */
    fun weekend(regionId: Long?): List<Production> {
        val today = now.withZoneSameInstant(ZoneOffset.UTC).toLocalDate()
        val friday = if (today.dayOfWeek >= DayOfWeek.FRIDAY) today.with(TemporalAdjusters.previousOrSame(DayOfWeek.FRIDAY))
        else today.with(TemporalAdjusters.next(DayOfWeek.FRIDAY))
        val sunday = friday.plusDays(2)
        return upcoming(regionId).filter { it.start.toLocalDate() in friday..sunday }
    }

    /** Upcoming productions added in the last [days] days, newest first. */
    fun justAdded(regionId: Long?, days: Long = 14): List<Production> {
        val since = clock.instant().minusSeconds(86_400L * days)
        return upcoming(regionId).filter { it.added.isAfter(since) }.sortedByDescending { it.added }
    }

    // --- sellers' listings and sales

    /** A seller's listing, kept in [listings]: its JSON there is the state, these properties read and write it. */
    class Listing(val json: JsonObject) {
        val id: Long get() = json.get("id").asLong
        val ticketId: String get() = json.get("ticketId").asString
        val accountId: Long get() = json.get("accountId").asLong
        val productionId: Long get() = json.get("productionId").asLong
        /** The tickets the seller still has in the listing. */
        var quantity: Int
            get() = json.get("listedQuantity").asInt
            set(value) = json.addProperty("listedQuantity", value)
        /** The tickets offered now, the inventory placed orders take from. */
        var activeQuantity: Int
            get() = json.get("quantity").asInt
            set(value) = json.addProperty("quantity", value)
        var askingPrice: BigDecimal
            get() = json.get("price").asBigDecimal
            set(value) = json.addProperty("price", value)
        val section: String? get() = json.string("section")
        val row: String? get() = json.string("row")
        val seats: List<String> get() = json.getAsJsonArray("seats")?.map { it.asString }.orEmpty()
        var status: String
            get() = json.string("status") ?: ACTIVE
            set(value) = json.addProperty("status", value)
        val ticketFormat: String get() = json.string("ticketFormat") ?: PDF
        val listed: ZonedDateTime get() = ZonedDateTime.parse(json.get("listDate").asString, DATE_TIME)
        var expires: ZonedDateTime
            get() = ZonedDateTime.parse(json.get("expirationDate").asString, DATE_TIME)
            set(value) = json.addProperty("expirationDate", value.format(DATE_TIME))
        var renewable: Boolean
            get() = json.get("renewable")?.asBoolean ?: false
            set(value) = json.addProperty("renewable", value)
        var selectedSplit: Int
            get() = json.get("selectedSplit")?.asInt ?: 0
            set(value) = json.addProperty("selectedSplit", value)

        companion object {
            const val ACTIVE = "Active"
            const val EXPIRED = "Expired"
            const val DELETED = "Deleted"
            const val SOLD = "Sold"
            const val PDF = "PDF E-Tickets"
            const val PAPER = "Hard-Stock Paper Tickets"
        }
    }

    class Sale(
        val id: Long,
        val accountId: Long,
        val productionId: Long,
        val quantitySold: Int,
        val salePrice: BigDecimal,
        val section: String?,
        val row: String?,
        @Volatile var status: String,
        val ticketFormat: String,
        val electronicDelivery: Boolean,
        val apiConfirmable: Boolean,
        val sold: ZonedDateTime
    ) {
        companion object {
            const val UNCONFIRMED = "UNCONFIRMED"
            const val UNSHIPPED = "UNSHIPPED"
            const val COMPLETED = "COMPLETED"
            const val REJECTED = "REJECTED"
        }
    }

    /** The listings sellers put up (those with an "accountId"), deleted ones too. */
    fun sellerListings(): List<Listing> = synchronized(listings) { listings.values.filter { it.has("accountId") }.map { Listing(it) } }

    /**
     * Puts up a seller's listing: [listing] holds "accountId", "productionId", "quantity", "price", and may hold
     * "section", "row", "firstSeat", "seats", "ticketFormat", "deliveries", "splits"; it gets an id and a ticket id,
     * is active for [LISTING_DAYS] days (ending no later than its event) and shows in the seller's listing manager.
     */
    fun addListing(listing: JsonObject): Listing = synchronized(listings) {
        val id = (listings.values.mapNotNull { it.get("id")?.asLong }.maxOrNull() ?: 5200000L) + 1
        listing.addProperty("id", id)
        listing.addProperty("ticketId", "L-$id")
        if (!listing.has("listedQuantity")) listing.addProperty("listedQuantity", listing.get("quantity").asInt)
        if (!listing.has("status")) listing.addProperty("status", Listing.ACTIVE)
        if (!listing.has("expiresInDays")) listing.addProperty("expiresInDays", LISTING_DAYS)
        listings[listing.get("ticketId").asString] = sellable(listing)
        Listing(listing)
    }

    /** An order placed on a seller's listing makes an unconfirmed sale; the listing is sold once none is left. */
    fun recordSale(listing: JsonObject, order: Order) {
        if (!listing.has("accountId")) return
        val sold = Listing(listing)
        synchronized(listings) {
            sold.quantity = maxOf(0, sold.quantity - order.quantity)
            if (sold.activeQuantity <= 0) sold.status = Listing.SOLD
        }
        sales.add(Sale(
            id = (sales.maxOfOrNull { it.id } ?: 6300000L) + 1,
            accountId = sold.accountId,
            productionId = order.productionId,
            quantitySold = order.quantity,
            salePrice = order.unitPrice,
            section = order.section,
            row = order.row,
            status = Sale.UNCONFIRMED,
            ticketFormat = sold.ticketFormat,
            electronicDelivery = sold.ticketFormat != Listing.PAPER,
            apiConfirmable = true,
            sold = now
        ))
    }

    /** A seller's listing with its dates set from "listedDaysAgo"/"expiresInDays" (expiring by its event's start) and the deliveries its format implies. */
    private fun sellable(listing: JsonObject): JsonObject = listing.apply {
        if (!has("accountId")) return@apply
        if (!has("listDate")) addProperty("listDate", now.minusDays(get("listedDaysAgo")?.asLong ?: 0).format(DATE_TIME))
        if (!has("expirationDate")) {
            val days = now.plusDays(get("expiresInDays")?.asLong ?: LISTING_DAYS)
            val start = production(get("productionId").asLong)?.start
            addProperty("expirationDate", (if (start != null && start.isBefore(days)) start else days).format(DATE_TIME))
        }
        if (!has("deliveries")) add("deliveries", JsonArray().apply {
            add(JsonObject().apply {
                val paper = listing.string("ticketFormat") == Listing.PAPER
                addProperty("id", if (paper) 2 else 3)
                addProperty("deliveryType", if (paper) "SHIPPING" else "EMAIL")
                addProperty("shortDescription", if (paper) "FedEx" else "Email Delivery")
                addProperty("cost", if (paper) BigDecimal("15.00") else BigDecimal("0.00"))
                if (paper) addProperty("shipping", true)
            })
        })
    }

    // --- orders

    fun ordersOf(accountId: Long): List<Order> = orders.filter { it.accountId == accountId }

    fun addOrder(order: Order) {
        orders.add(order)
    }

    /** An order counts as active until its production has started, unless it was cancelled. */
    fun isActive(order: Order): Boolean =
        order.status != "CANCELLED" && (production(order.productionId)?.start?.isAfter(now) ?: false)

    /** Completed orders with email or mobile delivery have tickets to download. */
    fun isDownloadReady(order: Order): Boolean = order.status == "COMPLETED" && (order.deliveryType == "EMAIL" || order.deliveryType == "MOBILE")

    fun isMobile(order: Order): Boolean = order.deliveryType == "MOBILE" || (order.deliveryType == "EMAIL" && order.mobileScanEnabled)

    // --- JSON shapes the app reads

    /** The Event shape of the web services' production lists. */
    fun eventJson(p: Production): JsonObject = JsonObject().apply {
        addProperty("id", p.id)
        addProperty("performerId", p.performerId)
        addProperty("name", p.name)
        addProperty("date", p.start.format(EVENT_DATE_TIME))
        addProperty("isDateTbd", false)
        addProperty("isTimeTbd", p.timeTbd)
        add("venue", p.venue.deepCopy())
        add("eventCategory", categories.firstOrNull { it.get("id").asLong == p.categoryId }?.deepCopy())
        p.image?.let { addProperty("mobileHeroImage", it) }
    }

    /** The Production shape inside an order's ticket. */
    fun orderProductionJson(p: Production): JsonObject = JsonObject().apply {
        addProperty("id", p.id)
        addProperty("name", p.name)
        addProperty("dateTbd", false)
        addProperty("tbd", p.timeTbd)
        addProperty("productionDate", p.start.format(EVENT_DATE_TIME))
        addProperty("isProductionDateAvailable", true)
        addProperty("performerId", p.performerId)
        add("venue", p.venue.deepCopy())
        p.image?.let { addProperty("mobileHeroImage", it) }
    }

    fun orderJson(order: Order): JsonObject {
        val production = production(order.productionId)
        val subTotal = order.unitPrice.multiply(BigDecimal(order.quantity)).setScale(2, RoundingMode.HALF_UP)
        val fee = subTotal.multiply(serviceFeeRate).setScale(2, RoundingMode.HALF_UP)
        val electronic = order.deliveryType == "EMAIL" || order.deliveryType == "MOBILE"
        return JsonObject().apply {
            addProperty("id", order.id)
            addProperty("email", user(order.accountId)?.email)
            addProperty("active", isActive(order))
            addProperty("orderDate", ORDER_DATE.format(order.ordered.atZone(ZoneOffset.UTC)))
            addProperty("shortSummary", production?.name)
            addProperty("longSummary", production?.let { "${order.quantity} × ${it.name}, ${it.venue.string("name")}" })
            addProperty("mobileScanEnabled", order.mobileScanEnabled)
            addProperty("subTotal", subTotal)
            addProperty("serviceFee", fee)
            addProperty("amountToCharge", subTotal.add(fee).add(order.deliveryCost))
            add("orderStatus", JsonObject().apply {
                addProperty("shortDescription", order.status)
                addProperty("title", order.status.lowercase().replaceFirstChar { it.uppercase() })
                addProperty("isDownloadReady", isDownloadReady(order))
            })
            add("delivery", JsonObject().apply {
                addProperty("deliveryType", order.deliveryType)
                addProperty("shortDescription", order.deliveryName)
                addProperty("description", order.deliveryName)
                addProperty("cost", order.deliveryCost)
                addProperty("printAtHome", order.deliveryType == "EMAIL" && !order.mobileScanEnabled)
            })
            add("cart", JsonObject().apply {
                add("items", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("id", order.id * 10 + 1)
                        addProperty("quantity", order.quantity)
                        addProperty("unitPrice", order.unitPrice)
                        addProperty("lineTotal", subTotal)
                        add("ticket", JsonObject().apply {
                            addProperty("id", "${order.id}-1")
                            addProperty("quantity", order.quantity)
                            addProperty("section", order.section)
                            addProperty("row", order.row)
                            addProperty("price", order.unitPrice)
                            addProperty("electronic", electronic)
                            add("production", production?.let { orderProductionJson(it) })
                        })
                    })
                })
            })
        }
    }

    companion object {
        /** "yyyy-MM-dd'T'HH:mm:ss.SSSZ", the app's YEAR_MONTH_DATE_TIME_TIMEZONE_FORMAT, in the venue's zone. */
        val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        /**
         * "yyyy-MM-dd HH:mm:ss", the app's YEAR_MONTH_DATE_TIME_FORMAT: an event's start as its venue's wall clock, without
         * an offset, which the app reads (DateHolder, TimezoneDateTimeAdapter) as the event's local time.
         */
        val EVENT_DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        /** The web host's Gson date format for java.util.Date fields. */
        val ORDER_DATE: DateTimeFormatter = DATE_TIME

        const val SEED = "seed.json"

        const val LISTING_DAYS = 14L

        fun fromSeed(clock: Clock = Clock.systemUTC()): ServerState {
            val stream = ServerState::class.java.getResourceAsStream(SEED)
                ?: error("seed $SEED not on the class path beside ${ServerState::class.java.name}")
            val seed = stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }.asJsonObject
            return ServerState(seed, clock)
        }

        private fun JsonObject.obj(name: String): JsonObject = getAsJsonObject(name) ?: JsonObject()

        private fun JsonObject.array(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray()
    }
}

fun Iterable<JsonElement>.toJsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it) } }

/** The member as a string, null when it is missing or JSON null. */
fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
