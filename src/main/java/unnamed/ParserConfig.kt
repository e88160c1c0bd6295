package unnamed

import android.app.Application
import android.content.Context
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The password store: saved logins and never-save origins, kept in passwords.json in the files
 * folder (SearchResults). Read by BackgroundTask 17, written whole by WorkerTask 25 (a .tmp file
 * renamed over it). Passwords are kept encrypted with the keystore key (SecureEditorHelper).
 */
class ParserConfig(
    @JvmField val app: Application,
    private val dispatchers: AppDispatchers,
) {
    @JvmField val context: Context = app
    @JvmField val json: Json = Json
    private val lock = Mutex()
    private var cache: SearchResults? = null
    /** The store as changed so far by the running transaction; null outside runInTransaction. */
    private var draft: SearchResults? = null

    /** Callers hold the lock; the file is read once, then the cached store is used. */
    private suspend fun load(): SearchResults = cache ?: (withContext(
        dispatchers.io,
        BackgroundTask(this, null, 17) as suspend CoroutineScope.() -> Any?,
    ) as SearchResults).also { cache = it }

    /** Reads the store: the lookups (DispatchLambda 26 by origin, ...) run on the loaded store. */
    suspend fun <T> runQuery(read: (SearchResults) -> T): T = lock.withLock { read(load()) }

    /**
     * Runs the changes of [block] (storePassword, blockSite) on the store under the lock, then
     * writes the file once; the cache changes only once the file is written.
     */
    suspend fun runInTransaction(block: (ParserConfig) -> Unit) = lock.withLock {
        val before = load()
        draft = before
        try {
            block(this)
            val after = draft!!
            if (after != before) {
                withContext(dispatchers.io, WorkerTask(this, after, null, 25) as suspend CoroutineScope.() -> Any?)
                cache = after
            }
        } finally {
            draft = null
        }
    }

    private fun change(edit: (SearchResults) -> SearchResults) {
        val current = checkNotNull(draft) { "The password store changes only inside runInTransaction" }
        draft = edit(current)
    }

    /** Saves a login for the origin; a saved login of the same user there is replaced. */
    fun storePassword(password: String, origin: String, username: String) = change { store ->
        val old = store.hits.firstOrNull { it.key == origin && it.label == username }
        val hit = SearchHit(old?.id ?: UUID.randomUUID().toString(), origin, username,
            SecureEditorHelper.encrypt(password))
        SearchResults(store.hits.filter { it !== old } + hit, store.blocked, store.offerToSave)
    }

    /** Removes the saved login with this id. */
    fun removePassword(id: String) = change { store ->
        SearchResults(store.hits.filter { it.id != id }, store.blocked, store.offerToSave)
    }

    /** Turns offering to save passwords on or off. */
    fun setOfferToSave(offer: Boolean) = change { store -> SearchResults(store.hits, store.blocked, offer) }

    /** Empties the never list: saving is offered on those sites again. */
    fun unblockAll() = change { store -> SearchResults(store.hits, emptyList(), store.offerToSave) }

    /** Puts the origin on the never list: no saving is offered there again. */
    fun blockSite(origin: String) = change { store ->
        if (origin in store.blocked) store else SearchResults(store.hits, store.blocked + origin, store.offerToSave)
    }
}
