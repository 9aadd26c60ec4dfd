/*
 * Describes a streamed content carousel item and formats its subtitle from the stream time after
 * shifting it into the device's default time zone. Upcoming streams show weekday, month, day and
 * time. Past streams show month/day, followed by the separator and the stream type when
 * vividStreamType is not null.
 */
package com.dalrania.model.entities.today

import android.content.Context
import com.dalrania.android.R
import com.dalrania.android.utils.DateUtils
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class ContentCarouselEntryData(
        val id: Long,
        val title: String,
        val streamDate: DateTime,
        val imageUrl: String,
        val upcoming: Boolean,
        val firstPerformerId: Long,
        val vividStreamType: String? = null
) {
    fun getCarouselEntrySubtitle(dateUtils: DateUtils, context: Context): String {
        var subtitleDate = if (upcoming) {
            dateUtils.print("EEE, MMM d • h:mma", streamDateLocal)
        } else {
            // For a past stream on March 5 with no stream type, the subtitle is just 3/5.
            val shortDate = dateUtils.print("M/d", streamDateLocal)
           vividStreamType?.let {
               "${shortDate}${context.getString(R.string.text_separator)}${it}"
           }?:shortDate
        }
        return subtitleDate
    }

    val streamDateLocal: DateTime
        get() {
            //convert to the device's default timezone
            return streamDate.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        }
}
