/*
 * Lists three entity kinds: performer, production and listing.
 */
package com.dalrania.android.dao.room.entities

enum class ViewedEntityType {
    PERFORMER, PRODUCTION, LISTING
}
