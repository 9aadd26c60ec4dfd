/*
 * Rejects every VividChannel: invoke ignores its argument and always returns false.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.session.channel.VividChannel

internal object VividChannelStoreFilter: Function1<VividChannel, Boolean> {
    override fun invoke(p1: VividChannel): Boolean {
        return false
    }
}
