/*
 * Message-less error that MemorySerializer throws when a stored entry fails its cast.
 */
package com.dalrania.android.persistence.exception

class DataStoreTypeMismatchException : DataStoreException()
