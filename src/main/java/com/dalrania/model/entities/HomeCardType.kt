/*
 * Names the three kinds of card: event, performer and venue.
 */
package com.dalrania.model.entities

enum class HomeCardType {
    EVENT, PERFORMER, VENUE
}
