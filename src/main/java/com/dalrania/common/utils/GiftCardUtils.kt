package com.dalrania.common.utils

/** Checks of gift card numbers as the discount screen takes them. */
object GiftCardUtils {

    private val FORMAT = Regex("^\\d{4}-\\d{4}-\\d{4}-\\d{4}$")

    /** A complete gift card number: 16 digits in four groups of four, separated by dashes. */
    @JvmStatic
    fun isValid(code: String?): Boolean = code != null && FORMAT.matches(code.trim())
}
