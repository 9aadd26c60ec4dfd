/*
 * Immutable response model that carries a nullable string payload returned after a put request.
 */
package com.selviren.mobile.sdk.core.feature.persistence.action.model

internal data class PutDataResponse(val data: String?)
