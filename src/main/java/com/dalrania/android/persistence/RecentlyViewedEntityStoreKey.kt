/*
 * Joins a RecentlyViewedEntity's id and type as "id:type", with the id first.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.RecentlyViewedEntity

internal object RecentlyViewedEntityStoreKey : Function1<RecentlyViewedEntity, String> {
    override fun invoke(p1: RecentlyViewedEntity): String = "${p1.id}:${p1.type}"
}
