/*
 * Keys each MustPrintEntry by its orderId converted to a string.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.MustPrintEntry

internal val MustPrintModalViewedKey: (MustPrintEntry) -> String = { it.orderId.toString() }
