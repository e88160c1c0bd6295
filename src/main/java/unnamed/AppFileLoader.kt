/*
 * Each load asks the file source for a file and wraps it in a FileResource.
 */
package unnamed

import android.app.Application

internal class AppFileLoader(
    private val application: Application,

    private val fileSource: FileSource,
) {

    suspend fun load(): FileResource {
        val file = fileSource.getFile()
        return FileResource(application, file)
    }
}
