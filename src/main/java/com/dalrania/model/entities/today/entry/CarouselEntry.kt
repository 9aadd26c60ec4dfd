package com.dalrania.model.entities.today.entry

/**
 * Entity class that represents a carousel cell view model for today events and users upcoming events.
 */
open class CarouselEntry {
    /**
     * Declared outside subclass constructors, so data-class equals and hashCode ignore these
     * fields.
     */
    var index: Long = 0
    var carouselTitle: String? = null
}
