package unnamed

/** Keeps an upward scroll step within the [limit] pixels the content still reaches past the bottom. */
object ScrollLimiter {

    fun limit(dy: Int, limit: Int): Int = if (dy > 0) minOf(dy, maxOf(limit, 0)) else dy
}
