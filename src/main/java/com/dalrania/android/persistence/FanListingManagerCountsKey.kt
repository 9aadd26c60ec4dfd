/*
 * Maps every FanListingManagerCounts to the constant key "0", so only one entry exists.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.FanListingManagerCounts

internal val FanListingManagerCountsKey: (FanListingManagerCounts) -> String = { "0" }
