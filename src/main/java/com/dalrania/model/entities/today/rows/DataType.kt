/*
 * Lists the kinds of data a row can carry.
 */
package com.dalrania.model.entities.today.rows

enum class DataType {
    JUST_ANNOUNCED, RECOMMENDED, FAVORITES, TBD,
    WEEKEND, VIEWED_PRODUCTIONS, STREAM, SUGGESTED_FAVORITES, ADWORD_NUDGE, SIGN_IN, PROFILE_SETUP, CATEGORY;

    companion object {
        /**
         * Seven of the twelve values, leaving out STREAM, SUGGESTED_FAVORITES, ADWORD_NUDGE,
         * SIGN_IN and PROFILE_SETUP.
         */
        val VIVID_TYPES = listOf(JUST_ANNOUNCED, RECOMMENDED, WEEKEND, VIEWED_PRODUCTIONS, TBD, FAVORITES, CATEGORY)
    }
}
