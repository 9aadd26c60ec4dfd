package com.dalrania.android.persistence

import com.dalrania.model.entities.VividCategory

/**
 * Store keys will be category Ids as String
 */
internal object VividCategoryStoreKey : Function1<VividCategory, String> {
    override fun invoke(p1: VividCategory): String {
        // The key is the decimal form of the category id.
        return p1.id.toString()
    }

}
