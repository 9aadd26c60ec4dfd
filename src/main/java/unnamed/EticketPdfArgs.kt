/*
 * Carries the PDF screen's arguments across an Intent: toExtras writes each field under its own
 * key and fromIntent reads them back with the same keys, so a key renamed on one side must change
 * on both.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * The e-ticket PDF screen's launch arguments: the order, what it is for (analytics), whether the tickets must be
 * printed, and what the user came to do with the PDF ([UseCase]).
 */
class EticketPdfArgs(
    val orderId: Long,
    val eventName: String? = null,
    val venueName: String? = null,
    val productionId: Long? = null,
    val productionDate: DateTime? = null,
    val price: BigDecimal? = null,
    val ticketCount: Int? = null,
    val isMustPrint: Boolean = false,
    val useCase: UseCase = UseCase.VIEW
) : Route {

    /** VIEW shows the PDF. */
    enum class UseCase { VIEW }

    override fun toExtras(): Bundle = Bundle().apply {
        putLong(KEY_ORDER_ID, orderId)
        putString(KEY_EVENT_NAME, eventName)
        putString(KEY_VENUE_NAME, venueName)
        // Optional numbers are written only when present, so fromIntent can tell an absent value
        // from zero by checking hasExtra; the date travels as epoch milliseconds.
        productionId?.let { putLong(KEY_PRODUCTION_ID, it) }
        productionDate?.let { putLong(KEY_PRODUCTION_DATE, it.millis) }
        // Price is stored as a Serializable even when null, and read back with a BigDecimal cast
        // that gives null for anything else.
        putSerializable(KEY_PRICE, price)
        ticketCount?.let { putInt(KEY_TICKET_COUNT, it) }
        putBoolean(KEY_MUST_PRINT, isMustPrint)
        // The use case travels by enum name; fromIntent maps it back with valueOf and uses VIEW
        // only when the extra is missing.
        putString(KEY_USE_CASE, useCase.name)
    }

    companion object {
        private const val KEY_ORDER_ID = "extra:pdf:orderId"
        private const val KEY_EVENT_NAME = "extra:pdf:eventName"
        private const val KEY_VENUE_NAME = "extra:pdf:venueName"
        private const val KEY_PRODUCTION_ID = "extra:pdf:productionId"
        private const val KEY_PRODUCTION_DATE = "extra:pdf:productionDate"
        private const val KEY_PRICE = "extra:pdf:price"
        private const val KEY_TICKET_COUNT = "extra:pdf:ticketCount"
        private const val KEY_MUST_PRINT = "extra:pdf:mustPrint"
        private const val KEY_USE_CASE = "extra:pdf:useCase"

        /**
         * A missing order id reads back as 0 and a missing must-print flag as false; deprecation
         * is suppressed for getSerializableExtra.
         */
        @Suppress("DEPRECATION")
        fun fromIntent(intent: Intent): EticketPdfArgs = EticketPdfArgs(
            orderId = intent.getLongExtra(KEY_ORDER_ID, 0L),
            eventName = intent.getStringExtra(KEY_EVENT_NAME),
            venueName = intent.getStringExtra(KEY_VENUE_NAME),
            productionId = intent.getLongExtra(KEY_PRODUCTION_ID, 0L).takeIf { intent.hasExtra(KEY_PRODUCTION_ID) },
            productionDate = intent.getLongExtra(KEY_PRODUCTION_DATE, 0L).takeIf { intent.hasExtra(KEY_PRODUCTION_DATE) }?.let(::DateTime),
            price = intent.getSerializableExtra(KEY_PRICE) as? BigDecimal,
            ticketCount = intent.getIntExtra(KEY_TICKET_COUNT, 0).takeIf { intent.hasExtra(KEY_TICKET_COUNT) },
            isMustPrint = intent.getBooleanExtra(KEY_MUST_PRINT, false),
            useCase = intent.getStringExtra(KEY_USE_CASE)?.let { UseCase.valueOf(it) } ?: UseCase.VIEW
        )
    }
}
