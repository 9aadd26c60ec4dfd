/*
 * Lists the checkout ticket insurance choices, each with a lowercase label for analytics.
 */
package com.dalrania.model.entities

enum class CheckoutTicketInsuranceState(val analyticsName: String) {
    NOT_SET("not set"),
    NOT_ELIGIBLE("not eligible"),
    ACCEPTED("accepted"),
    DECLINED("declined")
}
