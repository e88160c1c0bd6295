package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** A named group of tabs; a tab names its workspace by id (RestoredTab.workspace). */
@Serializable
data class Workspace(val id: String, val name: String)

/** What the workspace repository tells its listeners (the browser presenter collects events). */
interface BookmarkEvent

/**
 * The workspace repository: the workspaces kept in workspaces.json in the files folder, read by
 * BackgroundTask 29 (a missing or unreadable file gives none). TaskCoroutine 28 emits its events.
 */
class BookmarkStore(
    @JvmField val app: Application,
    private val dispatchers: AppDispatchers,
) {
    @JvmField val json: Json = Json
    @JvmField val deserializer: DeserializationStrategy<List<Workspace>> = ListSerializer(Workspace.serializer())
    @JvmField val events = MutableSharedFlow<BookmarkEvent>()
    private val state = MutableStateFlow<List<Workspace>>(emptyList())

    val workspaces: StateFlow<List<Workspace>> get() = state

    /** Reads workspaces.json again (after a sync or an import replaced it). */
    suspend fun refresh() {
        state.value = withContext(
            dispatchers.io,
            BackgroundTask(this, null, 29) as suspend CoroutineScope.() -> Any?,
        ) as List<Workspace>
    }
}
