package unnamed

import android.app.Application
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A folder of the app's own files (the browser's pages, their images, saved tab state and site
 * icons), made on first use; an incognito process keeps its folder apart from the normal one.
 */
class AppFolder(private val app: Application, private val name: String, private val incognito: Boolean) : FileSource {
    override suspend fun getFile(): File = withContext(Dispatchers.IO) {
        File(app.filesDir, if (incognito) "$name-incognito" else name).apply { mkdirs() }
    }
}
