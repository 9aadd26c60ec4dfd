/*
 * Maps numeric checkout error codes to a message string resource and a flag for whether the flow
 * should leave ticket details. `from` does a linear search over the constants in declaration
 * order, and any code with no match becomes GENERIC_ERROR. For example, 16 gives
 * TICKETS_NOT_AVAILABLE, which exits ticket details, and 42 gives GENERIC_ERROR.
 */
package com.dalrania.android.utils

import androidx.annotation.StringRes

import com.dalrania.android.R

enum class CheckoutErrorCode(val errorCode: Int, private val exitTicketDetails: Boolean, @StringRes val messageResId: Int) {
    GENERIC_ERROR(0, false, R.string.error_generic),
    TICKETS_NOT_AVAILABLE(16, true, R.string.error_tickets_not_available),
    PAYMENT_PROCESSING_ERROR(17, false, R.string.error_generic),
    ERROR_PROCESSING_ORDER(19, false, R.string.error_generic),
    INVALID_SHIP_METHOD(21, false, R.string.error_invalid_ship_method),
    TICKET_PRICE_CHANGED(24, false, R.string.error_ticket_price_changed),
    DUPLICATE_ORDER_ERROR(26, false, R.string.error_generic),
    CVV_ERROR(28, false, R.string.error_must_update_cvv),
    NO_CHECKOUT_PAYLOAD_RECEIVED(999, false, R.string.error_generic),
    BAD_EMAIL_ADDRESS(4, false, R.string.error_generic),
    BAD_PHONE_NUMBER(29, false, R.string.error_generic),
    BAD_BILLING_ADDRESS(1000, false, R.string.error_generic),
    BAD_GIFT_CARD(36, false, R.string.error_generic),
    TICKET_RESTRICTION(63, true, R.string.error_generic),
    EXPIRED_PROMO(1001, false, R.string.error_expired_promo),
    NEW_USER_ONLY_PROMO(1002, false, R.string.error_new_user_promo);

    fun shouldExitTicketDetails(): Boolean = exitTicketDetails

    companion object {
        /**
         * If two constants ever shared a code, `firstOrNull` would return the one declared first.
         */
        fun from(errorCode: Int): CheckoutErrorCode {
            return values().firstOrNull {
                it.errorCode == errorCode
            } ?: GENERIC_ERROR
        }
    }
}
