/*
 * Maps a Performer to its Long id as a string, so id 42 gives "42".
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Performer

internal object PerformerStoreKey : Function1<Performer, String> {
    override fun invoke(p1: Performer): String {
        return p1.id.toString()
    }

}
