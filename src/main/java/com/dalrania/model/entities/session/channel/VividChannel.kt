/*
 * Holds a set of channel attributes as nullable strings, each defaulting to null, and is
 * Java-serializable.
 */
package com.dalrania.model.entities.session.channel

import java.io.Serializable

data class VividChannel (
    val channel: String? = null,
    val source: String? = null,
    val medium: String? = null,
    val campaign: String? = null,
    val term: String? = null,
    val content: String? = null,
    val keywordId: String? = null,
    val timestamp: String? = null,
    var adgroup: String? = null,
    var target: String? = null,
    var device: String? = null,
): Serializable
