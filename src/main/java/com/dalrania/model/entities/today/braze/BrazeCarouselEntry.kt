/*
 * Base carousel entry that pairs a Braze card's display data with its tap action. The companion
 * holds the map keys shared by both subclass factories, which read a card's string key-value
 * extras through these names. The subclasses add their own keys on top of these.
 */
package com.dalrania.model.entities.today.braze

import com.dalrania.model.entities.today.entry.CarouselEntry

open class BrazeCarouselEntry(
    val data: BrazeCarouselEntryData,
    val tapAction: BrazeCarouselEntryTapAction
) : CarouselEntry() {

    companion object {

        const val OVERRIDE_KEY = "override_position"
        const val SCREEN_KEY = "screen"
        const val TODAY_SCREEN_VALUE = "today"
        const val TEMPLATE_KEY = "template"
        const val OVERLINE_KEY = "overline"
        const val TITLE_KEY = "title"
        const val SUBTITLE_KEY = "subtitle"

        const val WEB_VIEW_KEY = "web_view"
        const val DEEP_LINK_KEY = "deep_link"
        const val OPEN_WEB_VIEW_EXTERNALLY_KEY = "open_webview_externally"
    }
}
