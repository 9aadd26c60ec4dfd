package com.dalrania.model.entities

enum class TicketType(val displayString: String) {
    UNKNOWN(""),
    GA("General Admission"),
    SPECIFIC_SEATS("Specific Seats");

    override fun toString(): String {
        return displayString
    }

    companion object {

        // Returns a TicketType from the provided String
        //  returns TicketType.UNKNOWN if provided string does not
        //  match a valid TicketType
        fun getTypeFromString(string: String?): TicketType {
            // Matching uses displayString ignoring case, so "general admission" gives GA and null
            // gives UNKNOWN.
            return values().firstOrNull { it.displayString.equals(string, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
