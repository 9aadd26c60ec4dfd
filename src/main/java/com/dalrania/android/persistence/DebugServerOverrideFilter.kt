/*
 * Rejects every DebugServerOverride by returning false regardless of its contents.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.debug.DebugServerOverride

private val DebugServerOverrideFilter: (DebugServerOverride) -> Boolean = { false }
