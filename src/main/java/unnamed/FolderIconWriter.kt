/*
 * Exports bookmarks as HTML pages, writes the two icon images, and returns a file URL for the page
 * resolved from a null key. Snapshot bookmarks are grouped by folder, and the root group also
 * receives the folder list. Each group is rendered to HTML and overwrites the file resolved from
 * its key. Afterwards the folder drawable is tinted with the theme's primary color and saved as
 * folder.png, and a default icon is saved as default.png.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.graphics.toArgb
import com.zenveria.app.R
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class FolderIconWriter(
	private val settings: BookmarkPageFactory
) {
	/**
	 * Declared as a CoroutineScope extension, so callers must invoke it from inside a scope.
	 */
	suspend fun CoroutineScope.write(): String {
		val folderFile = File(settings.fileProvider.getFile(), "folder.png")
		val bookmarksFile = File(settings.fileProvider.getFile(), "default.png")
		withContext(settings.defaultNetworkTimeout.dispatcher) { settings.defaultNetworkTimeout.snapshot() }
			.groupBy { it.folder }
			.mapValues { (folder, bookmarks) ->
				return@mapValues when (folder) {
					RootNode -> {
						val folders = withContext(settings.defaultNetworkTimeout.dispatcher) {
							settings.defaultNetworkTimeout.folders()
						}
						val entries = bookmarks.plus(folders)
							.map {
								// All entries are mapped before onEach runs, so an entry of any
								// other type throws before any page is written.
								return@map when (it) {
									is LocalBookmark -> settings.loadThumbnail(it, bookmarksFile)
									is BookmarkUrl -> settings.exportFile(it, folderFile)
									else -> throw NoWhenBranchMatchedException()
								}
							}
						settings.renderHtml(entries)
					}
					else -> {
						val bookmarksMapped = bookmarks.map {
							return@map settings.loadThumbnail(it, bookmarksFile)
						}
						settings.renderHtml(bookmarksMapped)
					}
				}
			}.onEach {
				// Passing false truncates an existing page instead of appending to it.
				FileWriter(settings.resolveExportFile(it.key), false).use { writer ->
					writer.write(it.value)
				}
			}
		val folderColor = settings.bookmarkDao
			.currentTheme()
		settings.application
			.getDrawable(R.drawable.ic_folder)!!
			.run {
				return@run Bitmap.createBitmap(
					intrinsicWidth,
					intrinsicHeight,
					Bitmap.Config.ARGB_8888
				).apply all@{
					val canvas = Canvas(this@all)
					setBounds(0, 0, canvas.width, canvas.height)
					draw(canvas)
				}
			}.let {
				val image = Bitmap.createBitmap(
					it.width,
					it.height,
					Bitmap.Config.ARGB_8888
				)
				// SRC_IN keeps the icon's alpha but replaces its color, so the shape survives in
				// the primary color.
				val paint = Paint().apply {
					setColorFilter(
						PorterDuffColorFilter(
							folderColor.primary.toArgb(), PorterDuff.Mode.SRC_IN
						)
					)
				}
				Canvas(image).drawBitmap(
					it,
					0.0f,
					0.0f,
					paint
				)
				// The untinted bitmap is no longer needed once it is drawn into image.
				it.recycle()
				BookmarkPageFactory.saveBitmap(image, folderFile)
				return@let
			}
		BookmarkPageFactory.saveBitmap(settings.defaultNetworkReadTimeout.createIcon(null), bookmarksFile)
		return "file://" + settings.resolveExportFile(null)
	}

}
