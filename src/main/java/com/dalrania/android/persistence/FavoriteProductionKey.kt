/*
 * Keys each FavoriteProduction by its id as a decimal string.
 */
package com.dalrania.android.persistence

import com.dalrania.android.dao.room.entities.FavoriteProduction

internal val FavoriteProductionKey: (FavoriteProduction) -> String = { it.id.toString() }
