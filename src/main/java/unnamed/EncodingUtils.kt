package unnamed

object EncodingUtils {

    /** True when no encoding name is given (null, empty or whitespace). */
    fun isUnset(encoding: String?): Boolean = encoding.isNullOrBlank()
}
