/*
 * Joins a RecentSearch's type and id with a colon, e.g. type A, id 5 gives "A:5".
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.RecentSearch

private val LegacyRecentSearchKey: (RecentSearch) -> String? = { "${it.type}:${it.id}" }
