/*
 * Display fields shared by Braze carousel cards. Only overridePosition is required, and the source
 * Braze Card is optional.
 */
package com.dalrania.model.entities.today.braze

import com.braze.models.cards.Card

open class BrazeCarouselEntryData(
    val screen: String? = null,
    val overridePosition: Int,
    val template: String? = null,
    val overline: String? = null,
    val title: String? = null,
    val subtitle: String? = null,

    val brazeCardInstance: Card? = null
)
