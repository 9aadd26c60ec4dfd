/*
 * Extends the shared Braze card data with content-card fields: background image, call-to-action
 * title, gradient colours, web view link and a parsed external-open flag. Inherited fields pass
 * straight to the parent constructor. Screen and overridePosition have no defaults here.
 */
package com.dalrania.model.entities.today.braze

import com.braze.models.cards.Card

class BrazeContentCardCarouselEntryData(
    screen: String?,
    overridePosition: Int,
    template: String? = null,
    val backgroundImage: String? = null,
    overline: String? = null,
    title: String? = null,
    subtitle: String? = null,
    val ctaTitle: String? = null,
    val backgroundGradientStartColor: String? = null,
    val backgroundGradientEndColor: String? = null,
    val webViewLink: String? = null,
    val openWebViewExternally: Boolean = false,
    brazeCardInstance: Card? = null
) : BrazeCarouselEntryData(screen, overridePosition, template, overline, title, subtitle, brazeCardInstance)
