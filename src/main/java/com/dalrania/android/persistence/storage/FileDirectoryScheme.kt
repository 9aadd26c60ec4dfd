/*
 * Maps each directory choice to a function returning that folder from a Context.
 */
package com.dalrania.android.persistence.storage

import android.content.Context
import java.io.File

enum class FileDirectoryScheme (val directoryFile: (Context) -> File){
    NO_BACKUP({ it.noBackupFilesDir }),
    CACHE({ it.cacheDir }),
    FILES({ it.filesDir })
}
