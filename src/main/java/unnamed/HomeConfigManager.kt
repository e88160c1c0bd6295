package unnamed

import android.app.Application
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

internal class HomeConfigManager(
    private val application: Application,
    private val scope: TransitionFlags,
    private val storage: Releasable,
    private val tracker: AppDispatchers,
    private val errorReporter: Logger2,
    private val api: TelemetryClient,
) {

    private var refreshJob: Job? = null
    private var lastRefreshCheckTimestamp = 0L
    private var lastRequestTimestamp = 0L

    private val lock = Mutex()
    /**
     * Parsed on first use; an unparsable bundled asset throws instead of yielding null.
     */
    private val bundledConfig: HomeConfig by lazy {
        application.assets.open("home/config_cn.json")
            .bufferedReader()
            .use { it.readText() }
            .let(HomeConfig::parse)
            ?: error("home/config_cn.json is not a usable home config")
    }
    /**
     * tryEmit never suspends; while the one spare slot is full, further signals are dropped.
     */
    private val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val configUpdates = updates

    private val cacheFile: File get() = File(application.filesDir, "home_config.json")

    suspend fun refresh() {
        val now = System.currentTimeMillis()
        // Fetch the remote config at most once per hour.
        if (now - lastRefreshCheckTimestamp < 3_600_000L) {
            return
        }

        // Set before fetching, so a failed or empty fetch still waits a full hour before trying
        // again.
        lastRefreshCheckTimestamp = now
        val config = try {
            val response = withContext(Dispatchers.IO) { fetchConfig(api, "/v1/config") } as JsonObject
            (response.get("config") as? JsonObject) ?: return
        } catch (e: IOException) {
            return
        }

        val homeElement = config.get("home")
        // Without a home section the cached copy is removed; listeners are told only if a file
        // existed.
        if (homeElement == null) {
            val removed = lock.withLock { cacheFile.delete() }
            if (removed) {
                updates.tryEmit(Unit)
            }
            return
        }

        val homeJson = homeElement.toString()
        // A home value that is not valid config keeps the existing cache as it is.
        if (homeElement !is JsonObject || HomeConfig.parse(homeJson) == null) {
            return
        }

        lock.withLock {
            // Identical content skips both the write and the update signal.
            if (!cacheFile.exists() || cacheFile.readText() != homeJson) {
                // Write to a temporary file first, then move it over the cache file.
                val tmp = File("${cacheFile.path}.tmp")
                tmp.writeText(homeJson)
                tmp.renameTo(cacheFile)
            } else {
                return
            }
        }

        updates.tryEmit(Unit)
    }

    /** The dispatchers the config files are read on (ItemCatalog reads the config on io). */
    val dispatchers: AppDispatchers get() = tracker

    /**
     * The home config in force: the server's copy cached by refresh() while it is usable, else the
     * bundled one. It reads files, so it runs on the io dispatcher.
     */
    fun processBundleConfiguration(): HomeConfig {
        val cached = cacheFile.takeIf { it.exists() }?.readText()?.let(HomeConfig::parse)
        return cached ?: bundledConfig
    }

    /** The server's answer to a config request: the app's signed POST to [path], retried. */
    private suspend fun fetchConfig(api: TelemetryClient, path: String): JsonObject =
        api.postWithRetry(path, emptyMap())
}
