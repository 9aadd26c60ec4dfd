package com.dalrania.common.utils

import unnamed.ek0
import unnamed.xj0

object BusProvider {

    /**
     * Created once on first access, so every caller shares this single instance.
     */
    val uiBusInstance: xj0 = xj0(ek0.a)
}
