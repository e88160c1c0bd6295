package unnamed

import android.content.Context
import java.io.File
import java.io.FileOutputStream

/** Copies one archive entry to the app's cache so that it can be opened as a file of its own. */
object ArchiveEntryFile {

	/** Entries larger than this are not copied out to be opened. */
	private const val LIMIT = 2147483648L

	@JvmStatic
	fun extract(context: Context, archive: ViewerRequest, entry: ViewerFile): File {
		val directory = File(context.cacheDir, "archive")
		directory.mkdirs()
		val file = File(directory, entry.name)
		SizeLimitedInputStream(archive.openEntry(entry, LIMIT), LIMIT).use { input ->
			FileOutputStream(file).use { output -> input.copyTo(output, 8192) }
		}
		return file
	}
}
