/*
 * Names two target kinds, PERFORMER and EVENT.
 */
package com.dalrania.model.entities

enum class TargetType {

    PERFORMER,
    EVENT;

    override fun toString(): String = name

    companion object {
        /**
         * Compares case-insensitively with name, so "event" yields EVENT; null or unmatched text
         * yields null.
         */
        fun fromString(text: String?): TargetType? {
            for (targetType in values()) {
                if (targetType.toString().equals(text, true)) {
                    return targetType
                }
            }
            return null
        }
    }
}
