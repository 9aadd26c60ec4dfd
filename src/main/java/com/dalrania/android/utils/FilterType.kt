/*
 * Five filter categories: home, event, venue, ticket and search.
 */
package com.dalrania.android.utils

enum class FilterType {
    HOME,
    EVENT,
    VENUE,
    TICKET,
    SEARCH
}
