/*
 * Gives each order status the color resource used to show it.
 */
package com.dalrania.model.entities

import androidx.annotation.ColorRes
import com.dalrania.android.R

enum class OrderStatusDescription(@ColorRes val colorId: Int) {
    COMPLETED(R.color.status_completed),
    PROCESSING(R.color.status_processing),
    CANCELLED(R.color.status_cancelled)
}
