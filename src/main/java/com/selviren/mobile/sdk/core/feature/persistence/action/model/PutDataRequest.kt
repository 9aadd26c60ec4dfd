/*
 * Immutable request model that pairs a string key with a nullable string value to store.
 */
package com.selviren.mobile.sdk.core.feature.persistence.action.model

internal data class PutDataRequest(val key: String, val value: String?)
