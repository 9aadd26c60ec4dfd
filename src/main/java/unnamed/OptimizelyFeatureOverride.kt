package unnamed

import java.io.Serializable

/** An Optimizely feature override set on this device, stored under its feature's key. */
data class OptimizelyFeatureOverride(val feature: OptimizelyFeature) : Serializable
