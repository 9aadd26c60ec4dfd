/*
 * Holds a contact's id, names, avatar location, email and a mutable checked flag, and builds a
 * display name from whichever names are present.
 */
package com.dalrania.model.entities

import com.dalrania.android.utils.StringUtils

data class Contact (val id: Long = 0L,
               val firstName: String? = null,
               val lastName: String? = null,
               val avatarLocation: String? = null,
               var email: String = "",
               var checked: Boolean = false) {

    /**
     * Skips a name that is null or empty and returns null when both are. For example, first "Ann"
     * with an empty last name gives "Ann", and both set gives "Ann Lee".
     */
    fun getFullName(): String? {
        return if (lastName.isNullOrEmpty() && firstName.isNullOrEmpty()) {
            null
        } else if (lastName.isNullOrEmpty()) {
            firstName
        } else if (firstName.isNullOrEmpty()) {
            lastName
        } else {
            "$firstName $lastName"
        }
    }
    fun isValid(): Boolean {
        return StringUtils.isNotBlank(firstName) && StringUtils.isNotBlank(lastName) && StringUtils.isNotBlank(email)
    }

    companion object {
        const val NON_ALPHA_HEADER = "#"
    }
}
