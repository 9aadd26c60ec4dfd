/*
 * Returns a VividSubcategory's id unchanged as a Long, with no conversion or checks.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.VividSubcategory

internal object VividSubcategoryStoreId : Function1<VividSubcategory, Long> {
    override fun invoke(p1: VividSubcategory): Long {
        return p1.id
    }
}
