package com.dalrania.model.entities

/**
 * Event for a deleted listing.
 **/
class DeleteListingEvent
