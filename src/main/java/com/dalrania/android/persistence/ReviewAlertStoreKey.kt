/*
 * Maps every ReviewAlert to the same constant "0", ignoring its argument.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.ReviewAlert

internal object ReviewAlertStoreKey :Function1<ReviewAlert, String> {
    override fun invoke(p1: ReviewAlert): String = "0"
}
