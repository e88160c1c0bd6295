package unnamed

import java.io.File

/** Where a folder of the app's files is; finding it may touch the disk, so it suspends. */
fun interface FileSource {
    suspend fun getFile(): File
}
