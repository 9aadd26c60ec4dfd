package com.dalrania.model.entities

import androidx.annotation.ColorRes

enum class OrderStatusDescription(@ColorRes val colorId: Int) {
    COMPLETED(2131100101),
    PROCESSING(2131100103),
    CANCELLED(2131100102)
}
