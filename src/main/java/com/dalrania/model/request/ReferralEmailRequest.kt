/*
 * Carries the list of email addresses a referral is sent to.
 */
package com.dalrania.model.request

import java.io.Serializable

class ReferralEmailRequest(var emailAddresses: List<String>) : Serializable
