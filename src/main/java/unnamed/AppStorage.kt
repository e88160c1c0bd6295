package unnamed

import android.app.Application
import java.io.File

/** A folder of the app's own files; kind 3 is where the user scripts live, one folder each. */
class AppStorage(private val application: Application, private val kind: Byte) {
    fun directory(): File = when (kind.toInt()) {
        3 -> File(application.filesDir, "userscripts")
        else -> throw IllegalArgumentException("No storage of kind $kind")
    }
}
