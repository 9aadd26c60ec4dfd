/*
 * Keys each OptimizelyFeatureOverride by the key of its feature.
 */
package com.dalrania.android.persistence

import unnamed.OptimizelyFeatureOverride

internal val OptimizelyFeatureOverrideKey: (OptimizelyFeatureOverride) -> String = { it.feature.key }
