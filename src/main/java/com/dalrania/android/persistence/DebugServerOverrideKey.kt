/*
 * Keys each DebugServerOverride by the name of its type, so overrides sharing a type share a key.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.debug.DebugServerOverride

internal val DebugServerOverrideKey: (DebugServerOverride) -> String = { it.type.name }
