/*
 * Maps a Performer to its id's string form, the same result that PerformerStoreKey gives.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Performer

internal object ScannedPerformerStoreKey : Function1<Performer, String> {
    override fun invoke(p1: Performer): String {
        return p1.id.toString()
    }

}
