/*
 * Joins type, id and name with colons, keeping only the letters and digits of the name, so name
 * "A-B 1" becomes "AB1".
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.RecentSearch

internal object RecentSearchStoreKey : Function1<RecentSearch, String> {
    override fun invoke(p1: RecentSearch): String {
        return "${p1.type}:${p1.id}:${p1.name.filter { it.isLetterOrDigit() }}"
    }
}
