/*
 * Lists ticket disclosures, such as view restrictions, age limits and access, each with the label
 * shown to users.
 */
package com.dalrania.model.entities

enum class TicketDisclosure(val display: String) {
    OBSTRUCTED_VIEW("Obstructed View"),
    SIDE_VIEW("Side View"),
    NO_VIEW("No View"),
    TWENTY_ONE_PLUS_SECTION("21+ Section"),
    ADA_ACCESSIBLE("ADA Accessible"),
    STANDING_ROOM_ONLY("Standing Room Only"),
    ALCOHOL_FREE_SECTION("Alcohol Free Section"),
    EIGHTEEN_PLUS_SECTION("18+ Section"),
    PARTIAL_VIEW("Partial View"),
    REAR_STAGE("Rear Stage");
}
