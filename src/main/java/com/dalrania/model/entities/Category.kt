/*
 * Serializable category with an id read from the JSON key categoryId, a name and an event type.
 * The companion builds one from an EventCategory or as a default.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Category(
        @field:SerializedName("categoryId") var id: Long,
        var name: String?,
        var eventType: EventType?
) : Serializable {

    /**
     * Returns the name, or an empty string when name is null.
     */
    override fun toString(): String = name ?: ""

    companion object {

        const val NFL_CATEGORY_ID = 1L

        /**
         * A null category gives id 0 and a null name, but keeps the given type.
         */
        fun getCategoryFromEventCategory(category: EventCategory?, type: EventType?) =
                Category(category?.id ?: 0, category?.name, type)

        /**
         * Default category uses id 0 and EventType.ALL.
         */
        fun getDefaultCategory(name: String) = Category(0L, name, EventType.ALL)
    }
}
