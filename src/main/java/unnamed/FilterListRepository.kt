package unnamed

import android.app.Application
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The ad blocker's filter lists: lists.json in files/adblock (read and written by BackgroundTask
 * kind 11 and WorkerTask kind 14) and one downloaded file per list beside it.
 */
class FilterListRepository(
    @JvmField val app: Application,
    @JvmField val json: Json,
    @JvmField val logger: Logger2,
    @JvmField val dispatchers: AppDispatchers,
) : FilterSource {
    @JvmField
    val context: Application = app

    /** The store of the downloaded list files (this repository). */
    @JvmField
    val files: FilterListRepository = this

    /** The stored lists, with the default lists not stored yet added after them. */
    override suspend fun load(): FilterSourceResult =
        withContext(dispatchers.io, BackgroundTask(this, null, 11.toByte()) as suspend kotlinx.coroutines.CoroutineScope.() -> FilterSourceResult)

    /** Where a list's downloaded rules are kept: named by a hash of its URL. */
    override fun fileFor(file: FilterFile): File {
        val digest = MessageDigest.getInstance("SHA-1").digest(file.url.toByteArray(Charsets.UTF_8))
        return File(File(app.filesDir, "adblock"), digest.joinToString("") { "%02x".format(it) } + ".txt")
    }
}
