/*
 * Pairs each share channel constant with a fixed applicationType string.
 */
package com.dalrania.model.entities

enum class ReferralShareSource(val applicationType: String) {
    SMS("messenger"),
    FACEBOOK("facebook"),
    FACEBOOK_MESSENGER("facebookmsg"),
    COPY("clipboard"),
    EMAIL("email"),
    SHARE("share")
}
