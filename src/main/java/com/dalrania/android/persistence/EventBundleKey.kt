/*
 * Keys each EventBundle by its productionId rendered as a string.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.EventBundle

internal val EventBundleKey: (EventBundle) -> String = { it.productionId.toString() }
