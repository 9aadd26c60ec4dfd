/*
 * Extracts a FavoritePerformer's id as its Long identifier.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.FavoritePerformer

internal val FavoritePerformerId: (FavoritePerformer) -> Long = { it.id }
