// Stands in for the marketplace's web services: limit/offset paging shared by the list endpoints.
package com.dalrania.server.resources

import com.dalrania.server.BadRequest
import com.dalrania.server.ServerCall

/** A missing limit means everything from the offset on. */
class Paging(val limit: Int?, val offset: Int) {

    fun <T> apply(list: List<T>): List<T> = list.drop(offset).let { rest -> if (limit == null) rest else rest.take(limit) }

    companion object {
        fun of(call: ServerCall, defaultLimit: Int? = null): Paging {
            val limit = call.queryInt("limit") ?: defaultLimit
            val offset = call.queryInt("offset") ?: 0
            if ((limit != null && limit < 0) || offset < 0) throw BadRequest("limit and offset must not be negative")
            return Paging(limit, offset)
        }
    }
}
