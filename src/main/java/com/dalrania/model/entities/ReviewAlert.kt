/*
 * Serializable state holding a display count and whether a review alert should show.
 */
package com.dalrania.model.entities

import java.io.Serializable

data class ReviewAlert @JvmOverloads constructor(
        var displayCount: Int = 0,
        var shouldShow: Boolean = true
) : Serializable {

    companion object {

        const val ID = "0"

    }

}
