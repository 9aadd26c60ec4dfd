package unnamed

object TextChecks {

    /** True when the text holds something other than whitespace. */
    fun hasValue(text: String?): Boolean = !text.isNullOrBlank()
}
