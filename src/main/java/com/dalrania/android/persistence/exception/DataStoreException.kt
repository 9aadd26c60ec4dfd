/*
 * Unchecked base exception that the deserialize and type-mismatch errors extend, so one catch
 * covers both.
 */
package com.dalrania.android.persistence.exception

open class DataStoreException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(message: String, throwable: Throwable) : super(message, throwable)
    constructor() : super()
}
