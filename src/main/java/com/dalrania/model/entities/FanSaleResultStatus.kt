/*
 * Pairs sale outcomes with string resources; NONE holds -1, not a resource.
 */
package com.dalrania.model.entities

import com.dalrania.android.R
import androidx.annotation.StringRes

enum class FanSaleResultStatus (@StringRes val stringRes: Int) {
    REJECTED(R.string.sale_rejected),
    CONFIRMED(R.string.sale_confirmed),
    NONE(-1)
}
