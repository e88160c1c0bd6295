/*
 * Synchronises the local bookmark database with one file on a WebDAV server, with the mutex
 * letting only one run proceed at a time. performSync checks the stored credentials and password,
 * then runs syncBookmarks, repeating it when the server answers 412. It turns parse and file
 * failures into Undoable and other HTTP failures into SyncError. syncBookmarks downloads and
 * decodes the remote list and does a three-way merge with the local snapshot and a per-account
 * cache of the last synced list. It then writes the result into the database through
 * mergeBookmarks, uploads it guarded by the entity tag, and refreshes the cache and the last-sync
 * time.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.security.MessageDigest

class BookmarkSyncer(
    val application: Application,
    val store: SyncSettings,
    val remote: WebDavClient,
    val repository: BookmarkDatabase,
    val dispatchers: AppDispatchers,
) {
    /**
     * Held for the whole of performSync, so two syncs never interleave their download, merge and
     * upload.
     */
    val mutex = Mutex()
    /**
     * ignoreUnknownKeys lets files that carry extra fields still decode.
     */
    val json: Json = Json { ignoreUnknownKeys = true }

    suspend fun performSync(): ResultBase {
        return mutex.withLock {
            // Each return inside withLock leaves performSync directly, and the lock is released on
            // the way out.
            val credentials = store.loadCredentials() ?: return NoCreds
            val password = store.getSyncPassword() ?: return NoCreds
            try {
                remote.validate(credentials)
                // 412 (precondition failed): retry up to twice, then make one final attempt.
                repeat(2) { attempt ->
                    try {
                        return syncBookmarks(credentials, password)
                    } catch (e: HttpException) {
                        // Counting the final call below, there are at most three runs; a 412 on
                        // that final call falls through to the HttpException handler.
                        if (e.code != 412) throw e
                    }
                }
                return syncBookmarks(credentials, password)
            } catch (e: BookmarkParseException) {
                return Undoable
            } catch (e: SyncFileException) {
                // A wrong sync password, or a file this version cannot open: likewise.
                return Undoable
            } catch (e: HttpException) {
                // The exception message may be null, so an empty string is passed instead.
                return SyncError(e.message.orEmpty(), e.code)
            }
        }
    }

    @Throws(HttpException::class, BookmarkParseException::class)
    suspend fun syncBookmarks(credentials: Credentials, password: String): SyncSuccess {
        val remotePath = WebDavClient.urlFor(credentials, "B-Browser/bookmarks.bbsync")
        val getRequest = Request.Builder().url(remotePath).get()
        val current = withContext(remote.dispatchers.io) {
            remote.execute(getRequest, credentials) { response -> remote.readFile(response) }
        }
        // A null download skips decoding and the merge below, so the local list is uploaded as it
        // stands.
        val remoteBookmarks = current?.let { reply ->
            val plain = withContext(dispatchers.background) {
                (WorkerTask(reply, password, null, 5) as suspend CoroutineScope.() -> ByteArray)(this)
            }
            try {
                // The worker's output bytes are read as UTF-8 JSON; a malformed result becomes
                // BookmarkParseException, which performSync maps to Undoable.
                json.decodeFromString(BookmarkFile.serializer(), plain.decodeToString()).bookmarks
            } catch (e: SerializationException) {
                throw BookmarkParseException("Damaged bookmarks", e)
            }
        }

        val localBookmarks = withContext(repository.dispatcher) {
            repository.snapshot()
        }
        // Local entries are converted so that both sides compare as RemoteBookmark values by
        // equality.
        var localList = localBookmarks.map { RemoteBookmark(it.url, it.title, it.folder.asString()) }

        // The cache file is keyed by the first 8 bytes of a hash of server and account.
        val digest = MessageDigest.getInstance("SHA-256")
        // Trimming trailing slashes makes a server URL written with or without one share the same
        // cache file.
        val hash = digest.digest(
            (credentials.serverUrl.trimEnd('/') + "\n" + credentials.username).toByteArray(Charsets.UTF_8)
        )
        // Each of the 8 bytes becomes two hex digits, giving a 16-character name part.
        val scope = hash.take(8).joinToString("") { "%02x".format(it) }
        val cachePath = File(application.filesDir, "sync/bookmarks-$scope.json")
        if (remoteBookmarks != null) {
            val lastSync = withContext(dispatchers.io) {
                if (cachePath.exists()) {
                    try {
                        json.decodeFromString(BookmarkFile.serializer(), cachePath.readText()).bookmarks
                    } catch (e: SerializationException) {
                        // An unreadable cache is treated like a missing one, so no entry is
                        // considered deleted on either side.
                        null
                    }
                } else {
                    null
                }
            }
            // Three-way merge of local and remote against the state of the last sync.
            val localMap = localList.associateBy { it.id }
            val remoteMap = remoteBookmarks.associateBy { it.id }
            val baseMap = (lastSync ?: emptyList()).associateBy { it.id }
            // Insertion order puts local ids first and remote-only ids after them, and that order
            // carries into merged.
            val ids = LinkedHashSet<String>()
            for (bookmark in localList) {
                ids.add(bookmark.id)
            }
            for (bookmark in remoteBookmarks) {
                ids.add(bookmark.id)
            }
            val merged = ArrayList<RemoteBookmark>()
            for (id in ids) {
                val localEntry = localMap[id]
                val remoteEntry = remoteMap[id]
                val baseEntry = baseMap[id]
                val picked = when {
                    // If both sides have the entry, local wins unless it is unchanged since the
                    // last sync. For example, with local title "x", base "x" and remote "y",
                    // localEntry equals baseEntry, so the remote "y" is picked.
                    localEntry != null && remoteEntry != null ->
                        if (localEntry == baseEntry) remoteEntry else localEntry
                    // Local only and identical to the base means the other side deleted it, so it
                    // is dropped; new or locally edited entries are kept.
                    localEntry != null ->
                        if (baseEntry != null && localEntry == baseEntry) null else localEntry
                    // Remote only is kept when there is no cache, when it is new since the last
                    // sync, or when it was edited remotely; otherwise it was deleted locally, so
                    // it is dropped.
                    remoteEntry != null && (lastSync == null || baseEntry == null || remoteEntry != baseEntry) ->
                        remoteEntry
                    else -> null
                }
                if (picked != null) {
                    merged.add(picked)
                }
            }
            localList = merged
        }

        // Runs before the upload, so the database reflects the merge even if the upload then
        // fails.
        val (added, removed) = mergeBookmarks(localBookmarks, localList)

        // Skip the upload when the server already holds the merged list.
        if (localList != remoteBookmarks) {
            val encoded = json.encodeToString(BookmarkFile.serializer(), BookmarkFile(localList))
            val encrypted = withContext(dispatchers.background) {
                (WorkerTask(encoded, password, null, 4) as suspend CoroutineScope.() -> ByteArray)(this)
            }
            val entityTag = current?.entityTag
            val putRequest = Request.Builder().url(remotePath)
            putRequest.put(encrypted.toRequestBody(WebDavClient.OCTET_STREAM))
            // With If-Match, a server whose file changed since the download rejects the PUT with
            // 412, and performSync reruns the whole sync; without a tag the PUT is unconditional.
            if (entityTag != null) putRequest.header("If-Match", entityTag)
            withContext(remote.dispatchers.io) {
                remote.execute(putRequest, credentials) { response -> remote.checkUpload(response) }
            }
        }

        // Written only after the upload step succeeds, so the cache matches the server copy and
        // serves as the base for the next merge.
        withContext(dispatchers.io) {
            cachePath.parentFile?.mkdirs()
            cachePath.writeText(json.encodeToString(BookmarkFile.serializer(), BookmarkFile(localList)))
        }

        val now = System.currentTimeMillis()
        // The last-sync time is recorded only after every earlier step has succeeded.
        store.editPreferences { this[SyncSettings.lastSyncKey] = now }
        return SyncSuccess(added, removed, localList.size)
    }

    suspend fun mergeBookmarks(
        currentBookmarks: List<LocalBookmark>,
        remoteBookmarks: List<RemoteBookmark>,
    ): Pair<Int, Int> {
        val targetMap = remoteBookmarks.associateBy { it.id }
        val currentMap = currentBookmarks.associateBy { it.url }

        var removedCount = 0

        for (currentBookmark in currentBookmarks) {
            // Target ids are matched against local urls, because a converted local entry takes its
            // url as its id.
            val targetBookmark = targetMap[currentBookmark.url]
            if (targetBookmark == null) {
                withContext(repository.dispatcher) {
                    repository.deleteBookmark(currentBookmark)
                }
                removedCount++
                continue
            }

            val targetTitle = targetBookmark.title
            val targetUrl = targetBookmark.url

            // Only the title and the folder string trigger an update; the url and position are
            // kept from the current entry.
            if (targetTitle != currentBookmark.title || targetUrl != currentBookmark.folder.asString()) {
                val updatedBookmark = LocalBookmark(
                    url = currentBookmark.url,
                    title = targetTitle,
                    position = currentBookmark.position,
                    folder = BookmarkUrl.of(targetUrl)
                )
                withContext(repository.dispatcher) {
                    repository.updateBookmark(updatedBookmark, currentBookmark)
                }
            }
        }

        val newBookmarks = remoteBookmarks.filterNot { it.id in currentMap }
        // Remote entries with no matching local url are stored at position 0, with their id as the
        // url.
        repository.save(newBookmarks.map { newBookmark ->
            LocalBookmark(
                url = newBookmark.id,
                title = newBookmark.title,
                position = 0,
                folder = BookmarkUrl.of(newBookmark.url)
            )
        })
        // Returns (added, removed); in-place updates are not counted.
        return Pair(newBookmarks.size, removedCount)
    }
}
