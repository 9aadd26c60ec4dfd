/*
 * Pairs a user id with that user's credit activity response in one serializable value.
 */
package com.dalrania.model.entities

import com.dalrania.model.response.UserCreditActivityResponse

import java.io.Serializable

data class UserCreditBalance (val userId: Long, val userCreditActivityResponse: UserCreditActivityResponse) : Serializable
