/*
 * Builds a content-card carousel entry from a Braze card's string key-value map. The single
 * factory reads each known key, turns the position into an Int and the external-open flag into a
 * Boolean, and packs everything into a BrazeContentCardCarouselEntryData. It then pairs that data
 * with a tap action built from the same map. A missing key becomes a null field rather than an
 * error.
 */
package com.dalrania.model.entities.today.braze

import com.braze.models.cards.Card

class BrazeContentCardCarouselEntry(
    data: BrazeCarouselEntryData,
    tapAction: BrazeCarouselEntryTapAction
) : BrazeCarouselEntry(data, tapAction) {

    companion object {

        const val CENTER_ALIGNED_TEMPLATE = "center_aligned"
        const val LEFT_ALIGNED_TEMPLATE = "left_aligned"

        const val BACKGROUND_IMAGE_KEY = "background_image"
        const val OUTLINED_SUBTITLE_KEY = "outlined_subtitle"
        const val GRADIENT_START_COLOR_KEY = "background_gradient_starting_color"
        const val GRADIENT_END_COLOR_KEY = "background_gradient_ending_color"

        fun getCarouselEntryFromBrazeCard(
            contentCard: Map<String, String>,
            brazeCardInstance: Card? = null
        ): BrazeContentCardCarouselEntry {
            val screen = contentCard[SCREEN_KEY]
            // An absent position defaults to 1, unlike the match-up factory's 0. A present but
            // non-numeric value such as "top" makes parseInt throw NumberFormatException, so the
            // factory throws instead of returning an entry.
            val overridePosition = contentCard[OVERRIDE_KEY]?.let { Integer.parseInt(it) } ?: 1
            val template = contentCard[TEMPLATE_KEY]
            val backgroundImage = contentCard[BACKGROUND_IMAGE_KEY]
            val overline = contentCard[OVERLINE_KEY]
            val title = contentCard[TITLE_KEY]
            val subtitle = contentCard[SUBTITLE_KEY]
            val ctaTitle = contentCard[OUTLINED_SUBTITLE_KEY]
            val backgroundGradientStartColor = contentCard[GRADIENT_START_COLOR_KEY]
            val backgroundGradientEndColor = contentCard[GRADIENT_END_COLOR_KEY]
            val webViewLink = contentCard[WEB_VIEW_KEY]
            // parseBoolean accepts "true" in any letter case and maps every other string,
            // including "yes" or "1", to false.
            val openWebViewExternally = contentCard[OPEN_WEB_VIEW_EXTERNALLY_KEY]?.let {
                java.lang.Boolean.parseBoolean(it)
            } ?: false
            val data = BrazeContentCardCarouselEntryData(
                screen = screen,
                overridePosition = overridePosition,
                template = template,
                backgroundImage = backgroundImage,
                overline = overline,
                title = title,
                subtitle = subtitle,
                ctaTitle = ctaTitle,
                backgroundGradientStartColor = backgroundGradientStartColor,
                backgroundGradientEndColor = backgroundGradientEndColor,
                webViewLink = webViewLink,
                openWebViewExternally = openWebViewExternally,
                brazeCardInstance = brazeCardInstance
            )

            // The tap action rereads the raw map, so it keeps openWebViewExternally as the
            // unparsed string while the data object holds the parsed Boolean.
            val tapAction = BrazeCarouselEntryTapAction(
                contentCard[WEB_VIEW_KEY],
                contentCard[OPEN_WEB_VIEW_EXTERNALLY_KEY],
                contentCard[DEEP_LINK_KEY]
            )
            return BrazeContentCardCarouselEntry(data, tapAction)
        }
    }
}
