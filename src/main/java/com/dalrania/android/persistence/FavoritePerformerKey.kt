/*
 * Keys each FavoritePerformer by its id as a decimal string.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.FavoritePerformer

internal val FavoritePerformerKey: (FavoritePerformer) -> String = { it.id.toString() }
