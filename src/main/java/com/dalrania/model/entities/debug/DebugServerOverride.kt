/*
 * Serializable value pairing an override Type and an EndpointType with an optional custom string,
 * which is null by default.
 */
package com.dalrania.model.entities.debug

import com.dalrania.model.entities.EndpointType
import java.io.Serializable

data class DebugServerOverride(
    val type: Type,
    val endpointType: EndpointType,
    val custom: String? = null
) : Serializable {
    enum class Type {
        WEB, WEB_SERVICES, GOOGLE_PLACES
    }
}
