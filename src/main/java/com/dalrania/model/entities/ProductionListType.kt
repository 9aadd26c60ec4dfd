/*
 * Constants naming distinct kinds of production lists, such as recommendations and favorites.
 */
package com.dalrania.model.entities

enum class ProductionListType {
    RECOMMENDED,
    POPULAR_THIS_WEEKEND,
    RECENTLY_VIEWED,
    FAVORITES,
    JUST_ADDED
}
