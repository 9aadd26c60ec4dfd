/*
 * Pairs one VividStream with an optional paged list of related streams.
 */
package com.dalrania.model.response.stream

import com.dalrania.model.response.PagedResult

data class SingleVividStreamResponse(
    val stream: VividStream,
    val relatedStreams: PagedResult<VividStream>? = null)
