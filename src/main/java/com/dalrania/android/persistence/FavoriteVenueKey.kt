/*
 * Keys each FavoriteVenue by its id as a decimal string.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.FavoriteVenue

internal val FavoriteVenueKey: (FavoriteVenue) -> String = { it.id.toString() }
