package com.dalrania.model.entities

import androidx.annotation.ColorRes

/**
 * ColorRes on both the parameter and the field lets lint check both uses.
 */
enum class SaleStatus(@param:ColorRes @field:ColorRes val colorResource: Int, val display: String, val title: String) {
    COMPLETED(2131100101, "Sold", "Transaction Complete"),
    UNSHIPPED(2131100103, "Confirmed", "Unshipped Sale"),
    UNCONFIRMED(2131100102, "Processing", "Unconfirmed Sale"),
    /**
     * REJECTED uses the same color resource as UNCONFIRMED.
     */
    REJECTED(2131100102, "Rejected", "Rejected Sale")
}
