/*
 * Serializable request carrying an optional uri and a list of VividChannel values, defaulting to
 * null and an empty list.
 */
package com.dalrania.model.request

import com.dalrania.model.entities.session.channel.VividChannel

import java.io.Serializable

data class VividSessionProcessRequest(
        val uri: String? = null,
        val channels: List<VividChannel> = emptyList()
) : Serializable
