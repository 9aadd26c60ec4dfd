/*
 * Rejects every OptimizelyFeatureOverride: invoke ignores its argument and always returns false.
 */
package com.dalrania.android.persistence

import unnamed.OptimizelyFeatureOverride

internal object OptimizelyFeatureOverrideStoreFilter : Function1<OptimizelyFeatureOverride, Boolean> {
    override fun invoke(p1: OptimizelyFeatureOverride): Boolean = false
}
