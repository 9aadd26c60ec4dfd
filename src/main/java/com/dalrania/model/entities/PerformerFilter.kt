/*
 * Carries a query parameter, its locality choices and a location-menu flag.
 */
package com.dalrania.model.entities

import java.io.Serializable

class PerformerFilter(val queryParam: String? = null, val values: List<LocalityFilterType>? = null, var displayLocationMenu: Boolean = false): Serializable
