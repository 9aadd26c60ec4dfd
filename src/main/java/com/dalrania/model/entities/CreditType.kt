/*
 * Credit categories; UNKNOWN is also CreditTransaction's default type.
 */
package com.dalrania.model.entities

enum class CreditType {
    REFERRAL,
    REWARD,
    UNKNOWN
}
