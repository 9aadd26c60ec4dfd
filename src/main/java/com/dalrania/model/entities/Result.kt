/*
 * Models an asynchronous call's state as Loading, Success with data, or Error. Error holds a Type
 * that classifies the failure, an optional parsed error body and the throwable behind it.
 * getErrorMessage prefers the body's userErrorMessage and otherwise returns the caller's default.
 */
package com.dalrania.model.entities

import com.dalrania.model.response.BaseErrorResponse

sealed class Result<out T : Any> {
    class Loading<out T : Any> : Result<T>()
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error<out T : Any>(
        val type: Type,
        val baseErrorResponse: BaseErrorResponse? = null,
        val throwable: Throwable
    ) : Result<T>() {

        fun getErrorMessage(defaultMsg : String?) : String? {
            var message = baseErrorResponse?.userErrorMessage
            // A null or empty server message falls back to defaultMsg, which may itself be null.
            when (message.isNullOrEmpty()) {
                true -> message = defaultMsg
                false -> {}
            }

            when {
                isDebugMessage() -> {
                    val apiCodeStr = baseErrorResponse?.errorCode?.toString() ?: ""
                    message = when (message.isNullOrEmpty()) {
                        // Prefixes the type and API code, e.g. "Type: HTTP(500) - Api Code: 500",
                        // then puts the message on the next line.
                        false -> "Type: $type - Api Code: $apiCodeStr\n$message"
                        // With no message at all, the throwable's localized message follows the
                        // prefix.
                        true -> "Type: $type - Api Code: $apiCodeStr\n${throwable.localizedMessage}"
                    }
                }
            }

            return message
        }

        private fun isDebugMessage() = false

        sealed class Type {
            /**
             * The status code is kept, and toString renders it as HTTP(code).
             */
            data class HTTP(val code: Int) : Type() {
                override fun toString(): String = "HTTP($code)"
            }

            object UNAUTHENTICATED : Type() {
                override fun toString(): String = "UNAUTHENTICATED"
            }

            object NETWORK : Type() {
                override fun toString(): String = "NETWORK"
            }

            object OTHER : Type() {
                override fun toString(): String = "OTHER"
            }
        }
    }
}
