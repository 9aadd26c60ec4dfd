/*
 * Gives each sale status a color resource, a short display label and a longer title; UNCONFIRMED
 * and REJECTED share the cancelled color.
 */
package com.dalrania.model.entities

import androidx.annotation.ColorRes
import com.dalrania.android.R

enum class SaleStatus(@param:ColorRes @field:ColorRes val colorResource: Int, val display: String, val title: String) {
    COMPLETED(R.color.status_completed, "Sold", "Transaction Complete"),
    UNSHIPPED(R.color.status_processing, "Confirmed", "Unshipped Sale"),
    UNCONFIRMED(R.color.status_cancelled, "Processing", "Unconfirmed Sale"),
    REJECTED(R.color.status_cancelled, "Rejected", "Rejected Sale")
}
