/*
 * Accepts every NewListingSession by returning true for any input.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.session.NewListingSession

internal val NewListingSessionFilter: (NewListingSession) -> Boolean = { true }
