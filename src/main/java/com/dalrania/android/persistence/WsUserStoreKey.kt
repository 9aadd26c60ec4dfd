/*
 * Maps a WSUser to the string form of its wsUserId.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.WSUser

internal object WsUserStoreKey : Function1<WSUser, String> {
    override fun invoke(p1: WSUser): String {
        return p1.wsUserId.toString()
    }

}
