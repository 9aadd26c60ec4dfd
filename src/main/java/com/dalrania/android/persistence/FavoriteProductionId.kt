/*
 * Extracts a FavoriteProduction's id as its Long identifier.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.FavoriteProduction

internal val FavoriteProductionId: (FavoriteProduction) -> Long = { it.id }
