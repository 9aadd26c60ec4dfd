package unnamed

/** Reads a whole or decimal number from text; null when the text is not one. */
object NumberParser {

    fun parse(text: String): Number? = text.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull() }
}
