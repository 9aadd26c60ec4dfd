/*
 * Pairs each listing status label with a colour resource; getStatusFromString scans the constants
 * in order and matches labels ignoring case.
 */
package com.dalrania.model.entities

import com.dalrania.android.R
import androidx.annotation.ColorRes

enum class FanListingStatus(val status: String, @ColorRes val colorResource: Int) {
    INACTIVE("Inactive", R.color.dark_neutral_sept_40),
    ACTIVE("Active", R.color.vs_green),
    EXPIRED("Expired", R.color.dark_neutral_sept_40),
    HOUSE_REVIEW("House Review", R.color.vs_green),
    DELETED("Deleted", R.color.dark_neutral_sept_40),
    PENDINGOSSDROPOFF("Pending Drop-off", R.color.dark_neutral_sept_40);

    companion object {
        fun getStatusFromString(status: String?): FanListingStatus {
            for (c in values()) {
                if (c.status.equals(status, ignoreCase = true)) {
                    return c
                }
            }
            // A null or unknown label, such as "sold", falls back to INACTIVE instead of failing,
            // while "active" matches ACTIVE.
            return INACTIVE
        }
    }
}
