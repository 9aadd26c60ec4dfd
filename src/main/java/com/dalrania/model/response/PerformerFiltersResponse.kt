/*
 * Serializable wrapper holding a replaceable, non-null list of performer filters.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.PerformerFilter
import java.io.Serializable

class PerformerFiltersResponse(var filters: List<PerformerFilter>) : Serializable
