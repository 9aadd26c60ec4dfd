/*
 * Pairs each home section with an integer type code and an integer limit.
 */
package com.dalrania.android.utils

enum class HomeScaffoldingSection(val type: Int, val limit: Int) {
    RECOMMENDED(0, 3),
    FAVORITES(1, 3),
    JUST_ADDED(2, 3),
    SPORTS_NEARBY(3, 3),
    RECENTLY_VIEWED(4, 5),
    POPULAR_THIS_WEEKEND(5, 4)
}
