/*
 * Builds a match-up carousel entry from a Braze card's string key-value map. Its factory reads the
 * shared title fields plus a primary colour, secondary colour and abbreviation for a home and an
 * away team. It stores them in BrazeMatchUpCarouselEntryData and builds a tap action from the same
 * map. The factory declares a BrazeCarouselEntry return type, so callers see the base type unless
 * they cast.
 */
package com.dalrania.model.entities.today.braze

import com.braze.models.cards.Card

class BrazeMatchUpCarouselEntry(
    data: BrazeMatchUpCarouselEntryData,
    tapAction: BrazeCarouselEntryTapAction
) : BrazeCarouselEntry(data, tapAction) {

    companion object {

        const val MATCH_UP_TEMPLATE = "match_up"

        const val HOME_TEAM_PRIMARY_COLOR = "home_team_primary_color"
        const val HOME_TEAM_SECONDARY_COLOR = "home_team_secondary_color"
        const val HOME_TEAM_ABBREVIATION = "home_team_abbreviation"

        const val AWAY_TEAM_PRIMARY_COLOR = "away_team_primary_color"
        const val AWAY_TEAM_SECONDARY_COLOR = "away_team_secondary_color"
        const val AWAY_TEAM_ABBREVIATION = "away_team_abbreviation"

        fun getCarouselEntryFromBrazeCard(
            contentCard: Map<String, String>,
            brazeCardInstance: Card? = null
        ): BrazeCarouselEntry {
            val screen = contentCard[SCREEN_KEY]
            // An absent position defaults to 0 here, whereas the content-card factory uses 1. A
            // non-numeric value throws NumberFormatException from parseInt.
            val overridePosition = contentCard[OVERRIDE_KEY]?.let { Integer.parseInt(it) } ?: 0
            val template = contentCard[TEMPLATE_KEY]
            val overline = contentCard[OVERLINE_KEY]
            val title = contentCard[TITLE_KEY]
            val subtitle = contentCard[SUBTITLE_KEY]
            val homeTeamPrimaryColor = contentCard[HOME_TEAM_PRIMARY_COLOR]
            val homeTeamSecondaryColor = contentCard[HOME_TEAM_SECONDARY_COLOR]
            val homeTeamAbbreviation = contentCard[HOME_TEAM_ABBREVIATION]
            val awayTeamPrimaryColor = contentCard[AWAY_TEAM_PRIMARY_COLOR]
            val awayTeamSecondaryColor = contentCard[AWAY_TEAM_SECONDARY_COLOR]
            val awayTeamAbbreviation = contentCard[AWAY_TEAM_ABBREVIATION]
            // Each team key is read independently, so a card may carry one team's values and nulls
            // for the other.
            val data = BrazeMatchUpCarouselEntryData(
                screen = screen,
                overridePosition = overridePosition,
                template = template,
                overline = overline,
                title = title,
                subtitle = subtitle,
                homeTeamPrimaryColor = homeTeamPrimaryColor,
                homeTeamSecondaryColor = homeTeamSecondaryColor,
                homeTeamAbbreviation = homeTeamAbbreviation,
                awayTeamPrimaryColor = awayTeamPrimaryColor,
                awayTeamSecondaryColor = awayTeamSecondaryColor,
                awayTeamAbbreviation = awayTeamAbbreviation,
                brazeCardInstance = brazeCardInstance
            )

            // The tap action takes the external-open value as the raw string; unlike the
            // content-card factory, this factory parses no Boolean for it.
            val tapAction = BrazeCarouselEntryTapAction(
                contentCard[WEB_VIEW_KEY],
                contentCard[OPEN_WEB_VIEW_EXTERNALLY_KEY],
                contentCard[DEEP_LINK_KEY]
            )
            return BrazeMatchUpCarouselEntry(data, tapAction)
        }
    }
}
