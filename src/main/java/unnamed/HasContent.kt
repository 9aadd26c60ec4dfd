package unnamed

/** True for text with something other than white space in it. */
fun String?.hasContent(): Boolean = !isNullOrBlank()
