package unnamed

import java.io.Serializable

/** An Optimizely feature, named by its key. */
data class OptimizelyFeature(val key: String) : Serializable
