/*
 * Holds a card's tap targets; openWebViewExternally stays an unparsed string here.
 */
package com.dalrania.model.entities.today.braze

data class BrazeCarouselEntryTapAction(
    val webView: String? = null,
    val openWebViewExternally: String? = null,
    val deepLink: String?
)
