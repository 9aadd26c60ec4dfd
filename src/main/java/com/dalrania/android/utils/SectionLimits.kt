/*
 * Fixed item counts for the section sizes, plus a zero constant.
 */
package com.dalrania.android.utils

object SectionLimits {
    const val LARGE_ITEM_LIMIT = 3
    const val MEDIUM_ITEM_LIMIT = 4
    const val SMALL_ITEM_LIMIT = 3
    const val LIST_ITEM_LIMIT = 5

    const val NO_SCAFFOLDING = 0
}
