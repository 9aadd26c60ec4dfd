/*
 * Maps a Variant to the string form of its experimentId rather than any id of its own.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Variant

internal object VariantStoreKey : Function1<Variant, String> {
    override fun invoke(p1: Variant): String {
        return p1.experimentId.toString()
    }
}
