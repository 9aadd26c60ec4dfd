package unnamed

import java.io.Serializable

/** An Optimizely experiment override set on this device, stored under its feature's key. */
data class OptimizelyOverride(val feature: OptimizelyFeature) : Serializable
