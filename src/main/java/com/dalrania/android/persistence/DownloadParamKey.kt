/*
 * Keys each DownloadParam by its own key property, returned unchanged.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.DownloadParam

internal val DownloadParamKey: (DownloadParam) -> String = { it.key }
