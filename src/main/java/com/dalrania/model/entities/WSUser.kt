/*
 * Holds a user id, a string value and the last update time in epoch milliseconds, and works out
 * when that record expires.
 */
package com.dalrania.model.entities

import java.io.Serializable

import org.joda.time.DateTime

data class WSUser (var wsUserId: Int? = null,
                   var wsVar: String? = null,
                   var lastUpdated: Long = System.currentTimeMillis()) : Serializable
{
    companion object
    {
        private const val ESPN_ID                       = 717
    }

    // Adds whole calendar days through Joda DateTime in the default time zone. For example,
    // lastUpdated 0 with any other id returns the millis of 30 days later.
    fun getExpiration(): Long
    {
        //If ESPN ID, then expiration is 90 days after last update, else 30 days
        val dateTime = DateTime(lastUpdated)

        // A null wsUserId never equals 717, so it takes the 30-day branch.
        return if (wsUserId == ESPN_ID)
        {
            dateTime.plusDays(90).millis
        }
        else
        {
            dateTime.plusDays(30).millis
        }
    }
}
