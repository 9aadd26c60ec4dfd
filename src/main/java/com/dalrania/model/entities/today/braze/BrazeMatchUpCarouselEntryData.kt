/*
 * Extends the shared Braze card data with home and away team colours and abbreviations, all
 * optional strings. Inherited fields pass straight to the parent constructor, and only
 * overridePosition lacks a default.
 */
package com.dalrania.model.entities.today.braze

import com.braze.models.cards.Card

class BrazeMatchUpCarouselEntryData(
    screen: String? = null,
    overridePosition: Int,
    template: String? = null,
    overline: String? = null,
    title: String? = null,
    subtitle: String? = null,
    val homeTeamPrimaryColor: String? = null,
    val homeTeamSecondaryColor: String? = null,
    val homeTeamAbbreviation: String? = null,
    val awayTeamPrimaryColor: String? = null,
    val awayTeamSecondaryColor: String? = null,
    val awayTeamAbbreviation: String? = null,
    brazeCardInstance: Card? = null
) : BrazeCarouselEntryData(screen, overridePosition, template, overline, title, subtitle, brazeCardInstance)
