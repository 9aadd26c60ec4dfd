package com.dalrania.android.dao.room.entities

/**
 * Enum representing a kind of entity
 *
 *  EVENT - Event entity
 *  PRODUCTION - Production entity
 *  VENUE - Venue entity
 *
 */
enum class EntityType(val id: Int) {
    /**
     * Ids are explicit, so reordering the constants keeps each id.
     */
    EVENT(0),
    PRODUCTION(1),
    VENUE(2)
}
