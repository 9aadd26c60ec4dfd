package com.dalrania.android.persistence

import com.dalrania.model.entities.FanListingManagerCounts

/**
 * Accepts every counts object without reading it.
 */
private val FanListingManagerCountsFilter: (FanListingManagerCounts) -> Boolean = { true }
