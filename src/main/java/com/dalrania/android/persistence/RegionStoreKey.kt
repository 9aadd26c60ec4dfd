/*
 * Maps a Region to its Long id as a string, so id 3 gives "3".
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Region

internal object RegionStoreKey : Function1<Region, String> {
    override fun invoke(p1: Region): String {
        return p1.id.toString()
    }

}
