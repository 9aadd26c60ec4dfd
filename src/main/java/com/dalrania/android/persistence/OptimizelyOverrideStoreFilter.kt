/*
 * Rejects every OptimizelyOverride, returning false whatever value is passed in.
 */
package com.dalrania.android.persistence

import unnamed.OptimizelyOverride

internal object OptimizelyOverrideStoreFilter : Function1<OptimizelyOverride, Boolean> {
    override fun invoke(p1: OptimizelyOverride): Boolean = false

}
