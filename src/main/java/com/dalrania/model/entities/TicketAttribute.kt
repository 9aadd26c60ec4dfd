/*
 * Lists ticket attributes, each paired with the label a user sees. The label is kept in display,
 * separate from the constant name.
 */
package com.dalrania.model.entities

enum class TicketAttribute(val display: String) {
    ACTUAL_FIRST_ROW_OF_SECTION("Actual 1st Row of Section"),
    AISLE_SEAT("Aisle Seat"),
    PARKING_INCLUDED("Parking Included"),
    VIP_CLUB_ACCESS("VIP Club Access"),
    VIP_ENTRANCE("VIP Entrance"),
    ALL_YOU_CAN_EAT_SECTION("All-You-Can-Eat Section"),
    IN_SEAT_WAIT_SERVICE("In-Seat Wait Service"),
    HOME_SIDE("Home Side"),
    VISITORS_SIDE("Visitors Side"),
    COMMEMORATIVE_TICKETS("Commemorative Tickets");
}
