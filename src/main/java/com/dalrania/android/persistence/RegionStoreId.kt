/*
 * Returns a Region's id unchanged as a Long, with no conversion or checks.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Region

internal object RegionStoreId : Function1<Region, Long> {
    override fun invoke(p1: Region): Long {
        return p1.id
    }
}
