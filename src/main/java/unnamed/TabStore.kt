package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The ad blocker's filter list updater (AppComponent2.tabProvider = WideFactory 6; SettingsActivity's
 * TabStore, AdblockRepository.updater): downloads the enabled lists of [files] again over the app's
 * HTTP client and stamps the ones that came down with their update time ("Update all",
 * BlockListCoroutine, then loads the blocker again).
 */
class TabStore(
    @JvmField val files: FilterListRepository,
    @JvmField val clientProvider: Releasable,
    @JvmField val dispatchers: AppDispatchers,
    @JvmField val log: Logger2,
) {
    /** Updates every enabled list; returns how many could not be downloaded. */
    suspend fun update(): Int = withContext(dispatchers.io) {
        val stored = files.load()
        var failed = 0
        val lists = stored.lists.map { list ->
            when {
                !list.enabled -> list
                download(list) != null -> list.copy(updatedAt = System.currentTimeMillis())
                else -> {
                    failed++
                    list
                }
            }
        }
        withContext(dispatchers.io, WorkerTask(files, FilterSourceResult.copy(stored, lists, null, 2), null, 14.toByte()) as suspend CoroutineScope.() -> Any?)
        failed
    }

    /**
     * Downloads one list into its file: its address is tried twice, and a download replaces the file
     * only when it holds filter rules. Returns the number of distinct rules, or null when every
     * attempt failed or brought no rules.
     */
    suspend fun download(list: FilterFile): Int? {
        val client = clientProvider.baseClient()
        val file = files.fileFor(list)
        file.parentFile?.mkdirs()
        val partial = File(file.parentFile, file.name + ".download")
        repeat(2) {
            try {
                client.newCall(Request.Builder().url(list.url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        log.log(TAG, list.url + " returned " + response.code)
                    } else {
                        partial.outputStream().use { response.body.byteStream().copyTo(it) }
                    }
                }
                if (partial.exists()) {
                    val count = partial.bufferedReader().useLines { lines ->
                        val rules = StateHolder2(6)
                        rules.addUrls(lines.map { it.trim() }.distinct())
                        rules.networkRules.size + rules.cosmeticRules.size
                    }
                    if (count == 0) {
                        log.log(TAG, list.url + " is not a filter list")
                    } else {
                        if (!partial.renameTo(file)) throw IOException("Unable to replace " + file.name)
                        log.log(TAG, "Downloaded " + list.name + ": " + count + " filters")
                        return count
                    }
                }
            } catch (e: IOException) {
                log.log(TAG, "Unable to download " + list.url, e)
            } catch (e: IllegalArgumentException) {
                log.log(TAG, "Invalid URL " + list.url, e)
            } finally {
                partial.delete()
            }
        }
        return null
    }

    private companion object {
        const val TAG = "FilterListUpdater"
    }
}
