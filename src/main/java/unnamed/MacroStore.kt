package unnamed

import android.app.Application
import android.content.Context
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The recorded page macros (automation), kept in macros.json in the files folder: read by
 * BackgroundTask 15, written whole by WorkerTask 22 (a .tmp file renamed over it).
 */
class MacroStore(
    @JvmField val app: Application,
    private val dispatchers: AppDispatchers,
) {
    @JvmField val context: Context = app
    @JvmField val json: Json = Json
    @JvmField val serializer: KSerializer<List<Macro>> = ListSerializer(Macro.Companion.serializer())
    @JvmField val deserializer: KSerializer<List<Macro>> = serializer
    private val lock = Mutex()
    private var cache: List<Macro>? = null

    /** Callers hold the lock; the file is read once, then the cached list is used. */
    private suspend fun load(): List<Macro> = cache ?: (withContext(
        dispatchers.io,
        BackgroundTask(this, null, 15) as suspend CoroutineScope.() -> Any?,
    ) as List<Macro>).also { cache = it }

    /** Writes the new list under the lock; the cache changes only once the file is written. */
    private suspend fun update(change: (List<Macro>) -> List<Macro>): List<Macro> = lock.withLock {
        val list = change(load())
        withContext(dispatchers.io, WorkerTask(this, list, null, 22) as suspend CoroutineScope.() -> Any?)
        cache = list
        list
    }

    suspend fun getAll(): List<Macro> = lock.withLock { load() }

    /** Saves the steps recorded on a page as a new macro with its own id. */
    suspend fun save(page: String, name: String, steps: List<*>, autoRun: Boolean): Macro {
        val macro = Macro(UUID.randomUUID().toString(), name, page, steps, autoRun)
        update { it + macro }
        return macro
    }

    /** Sets whether the macro runs by itself when its page loads, or only when asked. */
    suspend fun setAutoRun(id: String, autoRun: Boolean) {
        update { list -> list.map { if (it.id == id) Macro(it.id, it.name, it.page, it.steps, autoRun) else it } }
    }

    suspend fun delete(id: String) {
        update { list -> list.filter { it.id != id } }
    }
}
