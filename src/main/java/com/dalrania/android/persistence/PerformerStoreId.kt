/*
 * Returns a Performer's id unchanged as a Long, with no conversion or checks.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Performer

internal object PerformerStoreId : Function1<Performer, Long> {
    override fun invoke(p1: Performer): Long {
        return p1.id
    }
}
