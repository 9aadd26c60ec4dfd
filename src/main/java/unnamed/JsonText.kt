package unnamed

import com.google.gson.JsonParseException
import com.google.gson.JsonParser

object JsonText {

    /** True when the text parses as JSON; never throws. */
    fun check(text: String): Boolean =
        try {
            JsonParser.parseString(text)
            true
        } catch (e: JsonParseException) {
            false
        }
}
