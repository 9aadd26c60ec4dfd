package unnamed

import java.util.Locale

/** True when the string holds something other than whitespace. */
fun String?.hasValue(): Boolean = !this.isNullOrBlank()

fun String?.hasText(): Boolean = !this.isNullOrBlank()

fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

/** Turns a constant-style name into words: "PUSH_ALERTS" gives "Push Alerts". */
fun String.toDisplayName(): String =
    split('_').filter { it.isNotEmpty() }.joinToString(" ") { word ->
        word.lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) }
    }
