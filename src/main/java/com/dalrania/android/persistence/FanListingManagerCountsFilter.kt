/*
 * Accepts every FanListingManagerCounts value by always returning true.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.FanListingManagerCounts

internal val FanListingManagerCountsFilter: (FanListingManagerCounts) -> Boolean = { true }
