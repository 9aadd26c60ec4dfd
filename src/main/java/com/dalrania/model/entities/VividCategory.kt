/*
 * Describes a category with its hero images and orders categories for sorting: sports first, then
 * concerts, then theater, then all others.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VividCategory(
    @SerializedName("id") var id: Long,
    @SerializedName("name") var name: String? = null,
    @SerializedName("heroImage") var heroImage: String? = null,
    @SerializedName("mobileHeroImage") var mobileHeroImage: String? = null
) : Serializable, Comparable<VividCategory> {

    companion object {
        const val ID_CONCERTS = 2L
        const val ID_SPORTS = 3L
        const val ID_THEATER = 4L

        /**
         * Only the three known ids get an analytics name; any other id yields null.
         */
        fun getAnalyticsNameFromId(id: Long): String? {
            val name: String? = when (id) {
                ID_SPORTS -> "sports"
                ID_CONCERTS -> "concerts"
                ID_THEATER -> "theatre"
                else -> null
            }
            return name
        }
    }

    /**
     * Equal ids return 0. For example, theater (4) compared with concerts (2) returns 1, so
     * concerts sorts before theater.
     */
    override fun compareTo(other: VividCategory): Int {
        val result: Int = when {
            id == other.id -> 0
            id == ID_SPORTS && other.id != ID_SPORTS -> -1
            id == ID_CONCERTS && other.id != ID_SPORTS -> -1
            id == ID_THEATER && other.id != ID_SPORTS -> if (other.id == ID_CONCERTS) 1 else -1
            else -> 1
        }
        return result
    }
}
