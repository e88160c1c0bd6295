/*
 * Keeps the playback history as a JSON list in the app's files directory. loadHistory reads and
 * decodes it. mapHistory runs a read-transform-write cycle on the IO dispatcher under a mutex, and
 * saveHistory writes through a temporary file. getPlayedMillis looks up a stored position by URL.
 */
package unnamed

import android.app.Application
import java.io.File
import java.io.IOException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class PlayHistoryStore(val application: Application, val scope: AppDispatchers) {
    /**
     * Serializes mapHistory cycles so concurrent transforms do not overwrite each other's changes;
     * plain reads do not take it.
     */
    val fileLock = Mutex()
    val historySerializer = ListSerializer(PlayHistoryEntry.serializer())
    /**
     * Unknown keys are skipped so entries carrying extra fields still decode.
     */
    val stringFormat = Json { ignoreUnknownKeys = true }

    /**
     * A missing file, a read failure or malformed JSON all give an empty list instead of an
     * exception.
     */
    fun loadHistory(): List<PlayHistoryEntry> = try {
        val file = File(application.filesDir, "play_history.json").takeIf { it.exists() }
        val data = file?.readText()
        if (data != null) stringFormat.decodeFromString(historySerializer, data) else null
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    } ?: emptyList()

    suspend fun mapHistory(transform: (List<PlayHistoryEntry>) -> List<PlayHistoryEntry>) =
        withContext(scope.io) { fileLock.withLock { transform.invoke(loadHistory()).also { saveHistory(it) } } }

    /** Writes the history whole, through a temporary file, so a reader never sees half of it. */
    fun saveHistory(entries: List<PlayHistoryEntry>) {
        val file = File(application.filesDir, "play_history.json")
        val tmp = File(file.path + ".tmp")
        tmp.writeText(stringFormat.encodeToString(historySerializer, entries))
        tmp.renameTo(file)
    }

    /**
     * Positions under 5000 ms count as unplayed: 4999 returns 0 and 5000 returns 5000. An unknown
     * id also returns 0.
     */
    suspend fun getPlayedMillis(id: String): Long =
        withContext(scope.io) { loadHistory() }.find { it.url == id }?.positionMs?.takeIf { it >= 5000 } ?: 0L
}
