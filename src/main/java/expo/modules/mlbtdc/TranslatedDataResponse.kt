/*
 * Adapts a reply from JS into the library's DataResponse, returning the stored body, headers and
 * status code unchanged.
 */
package expo.modules.mlbtdc

import com.dalrira.ballpark.tickets.DataResponse

class TranslatedDataResponse(
  val body: ByteArray,
  val originalHeaders: Map<String, List<String>>,
  val originalStatusCode: Int,
) : DataResponse {
  override suspend fun getBody(): ByteArray = body

  override val headers: Map<String, List<String>>
    get() = originalHeaders

  override val statusCode: Int
    get() = originalStatusCode
}
