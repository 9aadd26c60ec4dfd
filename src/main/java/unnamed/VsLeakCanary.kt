package unnamed

/**
 * Memory-leak detection at start. LeakCanary is not on the class path of this build (it is a debug-only
 * library), so [install] does nothing.
 */
class VsLeakCanary {

    fun install() {
    }
}
