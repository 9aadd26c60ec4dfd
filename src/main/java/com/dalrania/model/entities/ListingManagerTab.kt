/*
 * Maps a deep link host to a listing manager tab.
 */
package com.dalrania.model.entities

import com.dalrania.common.utils.DeepLink

import java.io.Serializable

enum class ListingManagerTab : Serializable {
    LISTINGS, SALES;

    companion object {
        fun fromHost(host: DeepLink.Host): ListingManagerTab? {
            for (tab in ListingManagerTab.values()) {
                // The match ignores case, so a host of "sales" gives SALES; any other host returns
                // null.
                if (tab.name.equals(host.host, ignoreCase = true)) {
                    return tab
                }
            }
            return null
        }
    }
}
