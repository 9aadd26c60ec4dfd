package com.selviren.mobile.sdk.core.io.assets.writer

import java.io.File

internal object FileWriter {

    /**
     * Replaces the content of [file] with [data].
     */
    fun write(file: File, data: ByteArray) {
        file.writeBytes(data)
    }
}
