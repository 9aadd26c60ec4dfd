/*
 * Extracts a FavoriteVenue's id as its Long identifier.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.FavoriteVenue

internal val FavoriteVenueId: (FavoriteVenue) -> Long = { it.id }
