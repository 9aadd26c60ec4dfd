/*
 * Maps an OptimizelyOverride to its feature's key, so overrides of one feature give the same
 * string.
 */
package com.dalrania.android.persistence

import unnamed.OptimizelyOverride

internal object OptimizelyOverrideStoreKey : Function1<OptimizelyOverride, String> {
    override fun invoke(p1: OptimizelyOverride): String = p1.feature.key
}
