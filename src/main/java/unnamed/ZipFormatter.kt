package unnamed

/** Formats the postal code as it is typed; [reset] starts over for a new country. */
interface ZipFormatter {

    fun reset()
}
