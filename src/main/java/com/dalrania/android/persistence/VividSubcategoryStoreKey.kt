/*
 * Maps a VividSubcategory to its Long id as a string, so id 15 gives "15".
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.VividSubcategory

internal object VividSubcategoryStoreKey : Function1<VividSubcategory, String> {
    override fun invoke(p1: VividSubcategory): String {
        return p1.id.toString()
    }

}
