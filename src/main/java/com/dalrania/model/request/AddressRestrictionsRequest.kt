package com.dalrania.model.request

import java.io.Serializable

/**
 * Request object to filter by state and country
 * @param[state] state
 * @param[country] country
 */
class AddressRestrictionsRequest(
    val state: String,
    val country: String
) : Serializable
