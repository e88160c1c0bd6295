/*
 * Keeps an in-memory list of script records in a state flow, which is loaded once on demand and
 * backed by one directory per script on disk. Every save, update or remove first makes sure the
 * list is loaded. It then holds the mutex while it writes files on the IO dispatcher, and only
 * afterwards publishes a new list to the flow. Per-script key/value maps are cached separately and
 * read lazily from values.json. Both values.json and state.json are written through the same
 * atomic write helper.
 */
package unnamed

import android.app.Application
import android.util.AtomicFile
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class ScriptRepository(
    application: Application,
    val dispatchers: AppDispatchers,
    val scopes: ScopeWrapper,
    val logger: Logger2,
) {
    val storage = AppStorage(application, 3.toByte())
    val json = Json {
    }
    val mutex = Mutex()
    val stateFlow = MutableStateFlow<List<ScriptRequest>?>(
        null,
    )
    /**
     * Value maps keyed by script id; removeScript drops a script's entry so that a later getValues
     * rereads the file from disk.
     */
    val valuesCache =
        ConcurrentHashMap<String, ConcurrentHashMap<String, Any?>>()
    val valuesMutex = Mutex()

    fun getDirectory(scriptId: String): File = File(storage.directory() as File, scriptId)

    suspend fun loadScripts(): List<ScriptRequest> {
        // Fast path: once the list is loaded, callers return it without taking the lock.
        stateFlow.value?.let { return it }
        mutex.withLock {
            // Checked again under the lock, so concurrent first callers load the list only once.
            if (stateFlow.value == null) {
                stateFlow.value = withContext(dispatchers.io) {
                    (BackgroundTask(null, this@ScriptRepository, 25.toByte()) as suspend CoroutineScope.() -> List<ScriptRequest>)(this)
                }
            }
        }
        // The value is non-null after the locked block, so first() returns the current list
        // without waiting.
        return stateFlow
            .filterNotNull()
            .first()
    }

    suspend fun refreshScripts(): StateFlow<List<ScriptRequest>?> {
        loadScripts()
        return stateFlow
    }

    suspend fun saveScript(bundle: ScriptBundle): ScriptRequest {
        loadScripts()
        mutex.withLock {
            val scriptId = scriptIdOf(bundle.metadata)
            val existing = stateFlow.value.orEmpty().find { it.id == scriptId }
            val now = System.currentTimeMillis()
            // For a script id already present, the enabled flag and installedAt carry over from
            // the old record. An empty bundle name falls back to the old name, or to an empty
            // string if there is none. Resource cache keys are positional, so the second resource
            // gets "resource-1".
            val meta = ScriptMeta(
                enabled = existing?.state?.enabled ?: true,
                name = bundle.name
                    .ifEmpty { existing?.state?.name.orEmpty() },
                installedAt = existing?.state?.installedAt ?: now,
                updatedAt = now,
                resources = bundle.resources
                    .mapIndexed { index, resource ->
                        ResourceState(
                            url = resource.url,
                            hash = resource.hash,
                            media = resource.media,
                            cacheKey = "resource-$index",
                        )
                    },
            )
            val entry = ScriptRequest(
                id = scriptId,
                metadata = bundle.metadata,
                source = bundle.source,
                state = meta,
                items = bundle.items,
                url = bundle.url,
            )
            withContext(dispatchers.io) {
                val dir = getDirectory(scriptId)
                // The script directory is created before the loader block runs in it.
                dir.mkdirs()

                (DocumentLoader(this@ScriptRepository, scriptId, bundle, meta, null, 2.toByte()) as suspend CoroutineScope.() -> Any?)(this)
            }
            val existingList = stateFlow.value.orEmpty()
            // A new id is appended at the end of the list, while a replaced entry keeps its
            // position.
            stateFlow.value = if (existing == null) {
                existingList + entry
            } else {
                existingList.map { existingRequest ->
                    if (existingRequest.id == scriptId) {
                        entry
                    } else {
                        existingRequest
                    }
                }
            }
            return entry
        }
    }

    suspend fun updateScript(id: String, transform: (ScriptMeta) -> ScriptMeta) {
        loadScripts()
        mutex.withLock {
            // An unknown id returns without writing anything or changing the flow.
            val existing: ScriptRequest = stateFlow.value.orEmpty().firstOrNull { it.id == id } ?: return
            val updated = ScriptRequest(
                id = existing.id,
                metadata = existing.metadata,
                source = existing.source,
                state = transform(existing.state),
                items = existing.items,
                url = existing.url,
            )
            // The new state is persisted before the updated list is published.
            withContext(dispatchers.io) {
                writeState(id, updated.state)
            }
            stateFlow.value = stateFlow.value.orEmpty().map { request ->
                if (request.id == id) {
                    updated
                } else {
                    request
                }
            }
        }
    }

    suspend fun removeScript(id: String) {
        loadScripts()
        mutex.withLock {
            withContext(dispatchers.io) {
                // Deletes the whole script directory, including its state.json and values.json.
                File(storage.directory() as File, id).deleteRecursively()
            }
            valuesCache.remove(id)
            stateFlow.value = stateFlow.value.orEmpty().filter { request ->
                request.id != id
            }
        }
    }

    /**
     * Returns the cached map if there is one. Otherwise it decodes values.json into a new map. A
     * missing file gives an empty map, and read or parse errors are logged and also give an empty
     * map.
     */
    fun getValues(scriptId: String): ConcurrentHashMap<String, Any?> {
        val cached = valuesCache[scriptId]
        if (cached != null) {
            return cached
        }
        val values: Map<String, Any?> = try {
            val input = File(getDirectory(scriptId), "values.json").readText()
            json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer().nullable), input
            )
        } catch (_: FileNotFoundException) {
            emptyMap<String, Any?>()
        } catch (e: IOException) {
            logger.log(
                "UserScriptRepository", "Unable to read values", e
            )
            emptyMap<String, Any?>()
        } catch (e: SerializationException) {
            logger.log(
                "UserScriptRepository", "Corrupt values file", e
            )
            emptyMap<String, Any?>()
        }
        val cache = ConcurrentHashMap(values)
        // If another thread cached a map first, that map is returned instead, so all callers share
        // a single instance per script.
        return valuesCache.putIfAbsent(scriptId, cache) ?: cache
    }

    fun writeValues(scriptId: String, values: ConcurrentHashMap<String, Any?>) {
        val dir = getDirectory(scriptId)
        // Nothing is written when the script directory no longer exists, for example after
        // removeScript, so a removed script's directory is not recreated.
        if (!dir.exists()) {
            return
        }
        val atomicFile = AtomicFile(File(dir, "values.json"))
        // Encodes a copy, so the entries stay fixed while other threads may still change the
        // concurrent map.
        val snapshot = HashMap(values)
        writeFile(
            atomicFile,
            json.encodeToString(
                MapSerializer(String.serializer(), String.serializer().nullable),
                @Suppress("UNCHECKED_CAST") (snapshot as Map<String, String?>),
            )
        )
    }

    fun writeState(scriptId: String, q: ScriptMeta) {
        val atomicFile = AtomicFile(File(getDirectory(scriptId), "state.json"))
        writeFile(
            atomicFile,
            json.encodeToString(ScriptMeta.serializer(), q),
        )
    }

    /**
     * Writes the contents as UTF-8 through AtomicFile. An IOException is logged instead of thrown,
     * so callers are not told that the write failed.
     */
    fun writeFile(atomicFile: AtomicFile, contents: String) {
        var stream: FileOutputStream? = null
        try {
            stream = atomicFile.startWrite()
            stream.write(contents.toByteArray(Charsets.UTF_8))
            atomicFile.finishWrite(stream)
        } catch (e: IOException) {
            // The stream is null when startWrite itself threw, and then there is no partial write
            // to discard.
            if (stream != null) {
                atomicFile.failWrite(stream)
            }
            logger.log(
                "UserScriptRepository", "Unable to write ${atomicFile.baseFile.name}", e
            )
        }
    }
}
