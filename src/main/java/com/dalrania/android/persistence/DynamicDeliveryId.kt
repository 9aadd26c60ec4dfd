/*
 * Extracts a Region's numeric id as its Long identifier.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Region

private val DynamicDeliveryId: (Region) -> Long = { it.id }
