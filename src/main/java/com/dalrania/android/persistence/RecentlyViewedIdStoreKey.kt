package com.dalrania.android.persistence

import com.dalrania.model.entities.RecentlyViewedIds

/**
 * A single constant key for every item in the store
 */
internal object RecentlyViewedIdStoreKey: Function1<RecentlyViewedIds, String> {
    /**
     * The argument is never read, so every instance collides on this key.
     */
    override fun invoke(p1: RecentlyViewedIds): String = "0"
}
