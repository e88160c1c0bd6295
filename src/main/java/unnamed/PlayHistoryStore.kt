package unnamed

import android.app.Application
import java.io.File
import java.io.IOException
import kotlinx.coroutines.withContext

class PlayHistoryStore(val application: Application, val scope: DispatcherProvider) {
    val fileLock = Locks.newLock()
    val historySerializer = SerializerFactory.listSerializer(PlayHistoryEntry.serializer())
    val stringFormat = StringFormats.build { ignoreUnknownKeys = true }

    /**
     * A missing, unreadable or malformed history file gives an empty list rather than an error.
     */
    fun loadHistory(): List<PlayHistoryEntry> = try {
        val file = File(application.filesDir, "play_history.json").takeIf { it.exists() }
        val data = file?.readText()
        if (data != null) stringFormat.decode(historySerializer, data) else null
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    } ?: emptyList()

    suspend fun mapHistory(transform: MenuActionHandler) =
        withContext(scope.io) { transform.invoke(loadHistory()) }

    /**
     * Positions under 5000 ms count as not played and give 0.
     */
    suspend fun getPlayedMillis(id: String): Long =
        withContext(scope.io) { loadHistory() }.find { it.id == id }?.positionMillis?.takeIf { it >= 5000 } ?: 0L
}
