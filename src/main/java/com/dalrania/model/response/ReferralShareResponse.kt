/*
 * Immutable pair of nullable strings, link and copyWithLink, for a referral share.
 */
package com.dalrania.model.response

data class ReferralShareResponse(
        val link: String?,
        val copyWithLink: String?
)
