package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The bookmarks page's icon files, one per host in the letter-icon folder
 * (LetterIconFactory.iconConfig), run on the icon dispatcher. Kind 27: the icon file's path for a
 * URL (null for a URL without a host). Kind 26: a drawn icon saved as that URL's icon file.
 */
class SuspendTask private constructor(
    private val url: String,
    private val factory: LetterIconFactory,
    private val bitmap: Bitmap?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {

    constructor(url: String, factory: LetterIconFactory, kind: Byte) : this(url, factory, null, kind)

    constructor(factory: LetterIconFactory, url: String, bitmap: Bitmap, kind: Byte) : this(url, factory, bitmap, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        27 -> iconFile()?.path
        26 -> {
            val file = iconFile()
            if (file != null) {
                file.parentFile?.mkdirs()
                BookmarkPageFactory.saveBitmap(bitmap!!, file)
            }
            Unit
        }
        else -> throw IllegalArgumentException("No icon task of kind $kind")
    }

    private suspend fun iconFile(): File? {
        val host = Uri.parse(url).host
        if (host.isNullOrEmpty()) {
            return null
        }
        return File(factory.iconConfig.getFile(), "$host.png")
    }
}
