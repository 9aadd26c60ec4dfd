package com.selviren.mobile.sdk.core.hybrid

/**
 * Entries are glob-like patterns in which only "*" is a wildcard. Every other regex metacharacter
 * is matched literally.
 */
internal class BlacklistUrlsController {

    private fun escapeRegex(regex: String): String {
        val specialChars = listOf(
            "\\",
            ".",
            "+",
            "?",
            "^",
            "$",
            "(",
            ")",
            "[",
            "]",
            "{",
            "}",
            "|"
        )
        var updatedRegex = regex
        // Backslash comes first, so the backslashes added for later characters are not escaped a
        // second time. "*" is not in the list because it becomes ".*".
        for (char in specialChars) {
            updatedRegex = updatedRegex.replace(char, "\\$char")
        }
        return updatedRegex
    }

    /**
     * Whenever a user is navigating to a URL, this method will check if
     * URL matches with some element from blacklist
     * @param url URL that user is trying to navigate to
     * @param blacklist from which navigation is blocked
     * @return true if the URL has been blacklisted
     */
    fun isBlacklisted(url: String, blacklist: ArrayList<String>?): Boolean {
        if (blacklist.isNullOrEmpty()) {
            return false
        }

        for (urlPattern in blacklist) {
            try {
                val blacklistedRegexp = Regex(
                    pattern = escapeRegex(urlPattern).replace("*", ".*"),
                    option = RegexOption.IGNORE_CASE
                )
                if (blacklistedRegexp.matches(url)) {
                    return true
                }
            } catch (ignored: Throwable) {
                // Ignore blacklist entries that do not form a valid regex
                continue
            }
        }
        return false
    }
}
