/*
 * Immutable response model that carries the nullable string payload returned for a data lookup.
 */
package com.selviren.mobile.sdk.core.feature.persistence.action.model

internal data class GetDataResponse(val data: String?)
