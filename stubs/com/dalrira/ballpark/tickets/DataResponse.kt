// Stand-in for DataResponse of the ballpark tickets library (com.dalrira.ballpark.tickets), which no registry
// serves under this package. It keeps only the members the code calls.
package com.dalrira.ballpark.tickets

/** A reply to one of the library's data requests. */
interface DataResponse {
    suspend fun getBody(): ByteArray
    val headers: Map<String, List<String>>
    val statusCode: Int
}
