/*
 * Raised when stored JSON cannot be parsed, optionally wrapping the parser's cause.
 */
package com.dalrania.android.persistence.exception

class DataStoreDeserializeException : DataStoreException {
    constructor(message: String) : super(message)
    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
