/*
 * A Gson-mapped carousel entry that supplies its phone and tablet image URLs and builds a colored
 * subtitle from its start date, start time and event count. getCarouselEntrySubtitle is the entry
 * point. It computes the count text, a date (or a TBD label when no start data exists) and, for
 * single-event entries only, a time. It then passes these pieces to one of two span builders,
 * chosen by the entry size. The TBD and production flags at the bottom drive those choices, and
 * all of them derive from venueStartDateTime and eventCount.
 */
package com.dalrania.model.entities.today

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.dalrania.android.R
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.interfaces.VsImageHolder

data class CarouselEntryData(
        @SerializedName("title") val title: String,
        @SerializedName("image1xUrl") val mobileImageUrl: String,
        @SerializedName("image2xUrl") val tabletImageUrl: String,
        @SerializedName("venue") val venue: String,
        @SerializedName("eventCount") val eventCount: Int,
        @SerializedName("venueStartDateTime") val venueStartDateTime: CarouselEntryVenueDateTime?,
        @SerializedName("badges") val badges: List<CarouselEntryBadge?> = emptyList()
) : VsImageHolder {
    /**
     * The size of the carousel cell: LARGE gets one combined string, while MEDIUM and SMALL share
     * the three-part colored layout.
     */
    enum class CarouselEntryType {
        LARGE,
        MEDIUM,
        SMALL
    }

    override val tabletImage: String
        get() = tabletImageUrl

    override val mobileImage: String
        get() = mobileImageUrl

    // Read-only alias of the image; assignments are ignored
    var imageUrl: String?
        get() = image
        set(value) {}

    fun getCarouselEntrySubtitle(
            context: Context,
            dateUtils: DateUtils,
            carouselEntryType: CarouselEntryType
    ): SpannableStringBuilder {
        val eventCountString = getEventCountString(context)
        val localDate = venueStartDateTime?.date
        val date = getDateForProductionGroup(context, dateUtils, localDate)
        val time = getTimeForProductionGroup(context, dateUtils, localDate)
        // LARGE joins date, time and count into a single string before coloring. The inner date
        // shadows the outer one, and the null check keeps a null time from being written into the
        // text.
        return when (carouselEntryType) {
            CarouselEntryType.LARGE -> {
                var date = if (time == null) {
                    date + eventCountString
                } else {
                    "$date$time$eventCountString"
                }
                getSpannableStringForLargeCarouselEntry(
                        date,
                        context,
                        eventCountString
                )
            }
            CarouselEntryType.MEDIUM, CarouselEntryType.SMALL -> getSpannableStringForMediumAndSmallCarouselEntry(
                    date,
                    time,
                    eventCountString,
                    context
            )
        }
    }

    private fun getSpannableStringForMediumAndSmallCarouselEntry(
            formattedDate: String,
            formattedTime: String?,
            eventCountString: String,
            context: Context
    ): SpannableStringBuilder {
        // Each piece is appended and then colored from the length before the append to the length
        // after it, so each span covers exactly that piece.
        val spannableStringBuilder = SpannableStringBuilder()
        val dateSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey))
        var startSpan = spannableStringBuilder.length
        spannableStringBuilder.append(formattedDate)
        spannableStringBuilder.setSpan(
                dateSpan,
                startSpan,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val timeSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_grey))
        startSpan = spannableStringBuilder.length
        // The time is skipped when it is null, which happens for any entry whose eventCount is not
        // 1. The time span is still set, but over an empty range.
        if (formattedTime != null && !isDateTbd) {
            spannableStringBuilder.append(formattedTime)
        }
        spannableStringBuilder.setSpan(
                timeSpan,
                startSpan,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val eventCountSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_grey))
        startSpan = spannableStringBuilder.length
        spannableStringBuilder.append(eventCountString)
        spannableStringBuilder.setSpan(
                eventCountSpan,
                startSpan,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    private fun getSpannableStringForLargeCarouselEntry(
            shortEventDateTimeCount: String,
            context: Context,
            eventCountString: String
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(shortEventDateTimeCount)
        // The span runs from the first occurrence of the count text to its end. When
        // eventCountString is empty, indexOf returns 0 and the span is empty at the start, so
        // nothing is recolored.
        spannableStringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_grey)),
                shortEventDateTimeCount.indexOf(eventCountString), shortEventDateTimeCount.indexOf(
                eventCountString
        ) + eventCountString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableStringBuilder
    }

    private fun getEventCountString(context: Context): String {
        // The count names the other events: eventCount 4 gives the additional_events plural for 3,
        // while 1 or 0 gives an empty string.
        return if (eventCount > 1) {
            context.resources.getQuantityString(R.plurals.additional_events, eventCount - 1, eventCount - 1)
        } else {
            ""
        }
    }

    private fun getDateForProductionGroup(context: Context, dateUtils: DateUtils, localDate: String?): String {
        return if (isDateTbd) {
            context.getString(R.string.date_tbd)
        } else {
            // localDate can still be null here because CarouselEntryVenueDateTime.date is
            // nullable, and it is passed to DateUtils as is.
            dateUtils.getDateForProductionGroup(
                    localDate,
                    context
            )
        }
    }

    private fun getTimeForProductionGroup(context: Context, dateUtils: DateUtils, localDate: String?): String? {
        // Only a single-event entry gets a time. A known start with a missing time yields the
        // separator followed by the TBD text.
        return if (isProduction) {
            if (isTimeTbd) {
                "${context.getString(R.string.text_separator)}${context.getString(R.string.tbd)}"
            } else {
                // When venueStartDateTime itself is null, this chain returns null, not TBD.
                venueStartDateTime?.time?.let {
                    dateUtils.getTimeForProductionGroup(
                            localDate,
                            it,
                            context
                    )
                }
            }
        } else {
            null
        }
    }

    /**
     * Having no start data at all counts as an unknown date.
     */
    val isDateTbd: Boolean
        get() = venueStartDateTime == null

    val isTimeTbd: Boolean
        get() = venueStartDateTime != null && venueStartDateTime.time == null

    /**
     * An eventCount of 1 is a production and above 1 is a performer, so 0 is neither.
     */
    val isProduction: Boolean
        get() = eventCount == 1

    val isPerformer: Boolean
        get() = eventCount > 1

}
