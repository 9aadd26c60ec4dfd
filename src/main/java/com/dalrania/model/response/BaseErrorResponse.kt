package com.dalrania.model.response

import java.io.Serializable
import java.util.Arrays

open class BaseErrorResponse(var errorCode: Int = 0,
                             var errorMessage: String? = null,
                             var exceptionMessage: String? = null,
                             var details: Array<String>? = null) : Serializable {

    /**
     * If 'details' exists, then add any field that has a character in it to newDetails list.
     * Use first field of newDetails list if added list > 0.
     * If no characters, it's null.
     */
    val detailMessage: String?
        get() {
            // Returns the first non-empty entry of details, skipping empty strings. It is null
            // when details is null, empty, or holds only empty strings. For example, ["", "Card
            // declined"] gives "Card declined".
            var detailMessage: String? = null
            if (details != null) {
                val newDetails = ArrayList<String>()
                for (detail in details!!) {
                    if (detail.isNotEmpty()) {
                        newDetails.add(detail)
                    }
                }
                if (newDetails.isNotEmpty()) {
                    detailMessage = newDetails[0]
                }
            }

            return detailMessage
        }

    /**
     * Given an ErrorResponse object, return a detailed message if available else default generic error message
     */
    val userErrorMessage: String?
        get() {
            // Falls back to errorMessage only when no non-empty detail exists.
            val message = detailMessage
            return message ?: errorMessage
        }

    override fun equals(other: Any?): Boolean {
        // Details are compared by content through Arrays.equals, so two distinct arrays with the
        // same strings match, and two null arrays match too.
        return if (other is BaseErrorResponse) {
            (other.errorCode == errorCode &&
                    other.errorMessage == errorMessage &&
                    other.exceptionMessage == exceptionMessage) &&
                    (((other.details == null && details == null) || Arrays.equals(other.details, details)))
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (exceptionMessage?.hashCode() ?: 0)
        result = 31 * result + Arrays.hashCode(details)
        return result
    }

    override fun toString(): String =
            "BaseErrorResponse{ errorCode=$errorCode," +
                    " errorMessage='$errorMessage'," +
                    " exceptionMessage='$exceptionMessage'," +
                    " details=$details }"
}
