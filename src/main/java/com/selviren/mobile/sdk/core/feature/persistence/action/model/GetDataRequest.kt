/*
 * Immutable request model that holds the single string key of a data lookup.
 */
package com.selviren.mobile.sdk.core.feature.persistence.action.model

internal data class GetDataRequest(val key: String)
