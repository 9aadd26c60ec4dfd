/*
 * Maps every AppConfig to the same constant key, so all configs share one entry.
 */
package com.dalrania.android.persistence

import com.dalrania.model.response.AppConfig

internal val AppConfigStoreKey: (AppConfig) -> String = { "0" }
