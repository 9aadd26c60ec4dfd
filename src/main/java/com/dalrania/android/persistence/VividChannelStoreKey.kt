/*
 * Joins a VividChannel's channel and timestamp as "channel-timestamp", so one channel at two
 * timestamps gives two distinct strings.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.session.channel.VividChannel

internal object VividChannelStoreKey : Function1<VividChannel, String> {
    override fun invoke(p1: VividChannel): String {
        return "${p1.channel}-${p1.timestamp}"
    }

}
