/*
 * Maps every NewListingSession to the constant key "0", so sessions share one entry.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.session.NewListingSession

internal val NewListingSessionKey: (NewListingSession) -> String = { "0" }
