/*
 * Models the greeting row and builds its date line, greeting sentence and user initial, each
 * computed on call from DateUtils and string resources rather than stored.
 */
package com.dalrania.model.entities.today.rows

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.dalrania.android.R
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.today.entry.CarouselEntry

data class Greeting(@SerializedName("type") override val type: String,
                    @SerializedName("firstName") val firstName: String?,
                    @SerializedName("priority") override val priority: Int,
                    @SerializedName("title") override val title: String?,
                    override val dataSource: String = "",
                    override val dataType: DataType) : LayoutDataModel() {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy.
     */
    override var items: List<CarouselEntry> = emptyList()

    fun getGreetingDate(dateUtils: DateUtils): String = dateUtils.print("EEEE, MMMM dd", dateUtils.getToday())

    fun getGreetingText(dateUtils: DateUtils, resources: Resources): String {
        // The segment value fills the placeholder in the generic greeting string.
        val segmentOfDayRes = dateUtils.determineSegmentOfDay()
        var greeting = resources.getString(R.string.today_generic_greeting, segmentOfDayRes)
        // Appended whenever firstName is non-null, even if it is empty.
        firstName?.let { greeting += resources.getString(R.string.today_personalized_greeting, firstName) }
        return greeting
    }

    /**
     * No initial for a missing or empty firstName.
     */
    fun getUserInitial(): String? = firstName?.firstOrNull()?.toString()

}
