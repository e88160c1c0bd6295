package unnamed

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.Surface
import com.zenveria.app.BrowserApp
import com.zenveria.app.viewer.DocumentViewerActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive

/**
 * Coroutine body shared by several suspend lambdas; [variant] selects which body runs
 * and the generic slots hold that body's captured values and spilled state.
 */
class ArchiveExtractCoroutine : SuspendingLambda, Function2<Any?, Any?, Any?> {

    @JvmField
    var receiver: Any? = null

    @JvmField
    val variant: Byte

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    val fourth: Any?

    @JvmField
    var flag: Boolean = false

    @JvmField
    val fifth: Any?

    constructor(continuation: ee1?,
                listener: BatchListener?,
                processor: BatchProcessor?,
                directory: File?,
                name: String?,
                items: List<*>?,
                flag: Boolean) : super(2, continuation) {
        // Variant 4 slot layout: first items, second processor, third name, fourth directory,
        // fifth listener, flag the per-item switch.
        variant = 4
        first = items
        second = processor
        third = name
        fourth = directory
        this.flag = flag
        fifth = listener
    }

    constructor(store: EntryStore?, entries: List<*>?, continuation: ee1?) : super(2, continuation) {
        // Variant 1 needs only the store and the entries. first through third stay free to hold
        // the database and iterator across suspension.
        variant = 1
        fourth = store
        fifth = entries
    }

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, continuation: ee1?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, continuation: ee1?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = z07.a
        val scope = value as xf1?
        val continuation = completion as ee1?
        return when (variant.toInt()) {
            // Variant 4 returns Unit whatever its body returns; other variants return the body's
            // result.
            4 -> {
                (p(continuation, scope) as ArchiveExtractCoroutine).s(unit)
                unit
            }
            else -> (p(continuation, scope) as ArchiveExtractCoroutine).s(unit)
        }
    }

    /**
     * Builds a fresh instance holding the same captured values. The variants that read receiver
     * get the scope passed in as value.
     */
    fun p(continuation: ee1?, value: Any?): ee1 {
        val fifth = this.fifth
        val fourth = this.fourth
        return when (variant.toInt()) {
            0 -> {
                val coroutine = ArchiveExtractCoroutine(second as oy0?, third as StateHandler?, fourth as ma4?, fifth as ma4?, continuation, 0.toByte())
                coroutine.receiver = value
                coroutine
            }
            1 -> ArchiveExtractCoroutine(fourth as EntryStore?, fifth as List<*>?, continuation)
            2 -> {
                val coroutine = ArchiveExtractCoroutine(first as DataHolder?, second as String?, third as ViewerRequest?, fourth as String?, fifth as ((Int) -> Unit)?, continuation, 2.toByte())
                coroutine.receiver = value
                coroutine
            }
            3 -> ArchiveExtractCoroutine(second as DocumentViewerActivity?, third as Uri?, fourth as String?, fifth as String?, continuation, 3.toByte())
            4 -> {
                val items = first as List<*>?
                val processor = second as BatchProcessor?
                val name = third as String?
                val directory = fourth as File?
                val flag = this.flag
                val coroutine = ArchiveExtractCoroutine(continuation, fifth as BatchListener?, processor, directory, name, items, flag)
                coroutine.receiver = value
                coroutine
            }
            else -> throw IllegalArgumentException("No body for variant $variant")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        p(completion as ee1?, value) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? =
        s(result.exceptionOrNull()?.let { failure(it) } ?: result.getOrNull())

    @Suppress("UNCHECKED_CAST")
    fun s(result: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val channel = second as oy0
                val suspended = yf1.COROUTINE_SUSPENDED
                val scope: xf1
                val iterator: kl0
                var hasNext: Any?
                if (flag) {
                    iterator = first as kl0
                    scope = receiver as xf1
                    ed2.X(result)
                    hasNext = result
                } else {
                    ed2.X(result)
                    scope = receiver as xf1
                    iterator = channel.iterator()
                    receiver = scope
                    first = iterator
                    flag = true
                    hasNext = iterator.b(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                do {
                    if (!(hasNext as Boolean)) {
                        return z07.a
                    }
                    val next = iterator.next()
                    // Prefer the newest queued value over the one just received
                    val latest = channel.tryReceive().getOrNull()
                    val item = latest ?: next
                    val handler = third as StateHandler?
                    val firstState = fourth as ma4?
                    val secondState = fifth as ma4?
                    nb1.Z(scope, null, null, LatestValueTask(item, handler, firstState, secondState, null, 1.toByte()), 3)
                    // State is saved before each hasNext call because that call may suspend. The
                    // loop exits only on suspension or when the channel reports no more values.
                    receiver = scope
                    first = iterator
                    flag = true
                    hasNext = iterator.b(this)
                } while (hasNext !== suspended)
                return suspended
            }
            1 -> {
                val suspended = yf1.COROUTINE_SUSPENDED
                val store: EntryStore
                val database: SQLiteDatabase
                val entries: Iterator<*>
                if (flag) {
                    entries = third as Iterator<*>
                    database = second as SQLiteDatabase
                    store = receiver as EntryStore
                    try {
                        ed2.X(result)
                    } catch (e: Throwable) {
                        database.endTransaction()
                        throw e
                    }
                } else {
                    ed2.X(result)
                    store = fourth as EntryStore
                    database = store.database
                    val pending = fifth as List<*>
                    // The transaction is opened before iterating, and every exit ends it.
                    // setTransactionSuccessful is reached only after all entries are written, so
                    // any throw, including one rethrown on resume, rolls the whole batch back. An
                    // empty list commits an empty transaction.
                    database.beginTransaction()
                    entries = try {
                        pending.iterator()
                    } catch (e: Throwable) {
                        database.endTransaction()
                        throw e
                    }
                }
                try {
                    while (entries.hasNext()) {
                        val entry = entries.next() as StoreEntry
                        // Database, store and iterator are saved and flag is set before the
                        // possible suspension, so the resume branch above can continue the same
                        // loop inside the same transaction.
                        first = database
                        receiver = store
                        second = database
                        third = entries
                        flag = true
                        val written = nb1.x0(store.dispatcher, StoreEntryTask(store, entry, null, 0.toByte()), this)
                        if (written === suspended) {
                            return suspended
                        }
                    }
                    database.setTransactionSuccessful()
                } catch (e: Throwable) {
                    database.endTransaction()
                    throw e
                }
                database.endTransaction()
                return z07.a
            }
            2 -> {
                val entryPrefix = fourth as String?
                val reader = third as ViewerRequest
                val repository = first as DataHolder
                val scope = receiver as xf1
                val suspended = yf1.COROUTINE_SUSPENDED
                val folderSetting: Any?
                if (flag) {
                    ed2.X(result)
                    folderSetting = result
                } else {
                    ed2.X(result)
                    val setting = (repository.settings as AppSettings).extractFolder
                    receiver = scope
                    flag = true
                    folderSetting = setting.read(this)
                    if (folderSetting === suspended) {
                        return suspended
                    }
                }
                val baseFolder = (folderSetting as String).trim('/')
                var archiveName = second as String
                val lowerName = archiveName.lowercase(Locale.ROOT)
                // Strip a known archive extension so the folder is named after the archive
                val extension = listOf(".tar.gz", ".tar.bz2", ".tar.xz", ".zip", ".7z", ".rar",
                        ".tar", ".tgz", ".tbz2", ".txz", ".gz", ".bz2", ".xz")
                    .firstOrNull { lowerName.endsWith(it) }
                if (extension != null) {
                    archiveName = archiveName.dropLast(extension.length)
                }
                // Falls back to "archive" when sanitizing yields null.
                val folderName = FileNames.sanitize(archiveName) ?: "archive"
                // Empty parts are dropped, so an empty base folder gives just the archive folder
                // name, with no leading slash.
                val targetFolder = listOf(baseFolder, folderName).filter { it.isNotEmpty() }.joinToString("/")
                var totalBytes = 0L
                var extractedCount = 0
                for (entry in reader.entries as List<ViewerFile>) {
                    val path = entry.path
                    // Directories are skipped. A null prefix takes every file; otherwise only the
                    // exact path or paths under "prefix/" match, so prefix "docs" does not take
                    // "docs2/a".
                    if (!entry.isDirectory && (entryPrefix == null || path == entryPrefix || path.startsWith(entryPrefix + "/"))) {
                        scope.ensureActive()
                        val parentPath = path.substringBeforeLast('/', "")
                        // Each entry is capped at 2 GiB, the whole archive at 4 GiB
                        val input = SizeLimitedInputStream(reader.openEntry(entry, 2147483648L), 2147483648L)
                        val written = input.use { stream ->
                            if (Build.VERSION.SDK_INT >= 29) {
                                // On API 29 and later the entry's parent directories are kept
                                // under the archive folder in the relative path.
                                val relativePath = listOf(targetFolder, parentPath).filter { it.isNotEmpty() }.joinToString("/")
                                repository.saveToDownloads(stream, entry.name, relativePath)
                            } else {
                                val downloadsDir = (repository.context as BrowserApp)
                                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                    ?: throw IOException("No external storage")
                                // Both paths are canonicalized before the prefix check, so an
                                // entry such as "../x" that resolves outside targetDir is
                                // rejected. The appended separator stops a sibling folder like
                                // "archive2" from passing as inside "archive".
                                val targetDir = File(downloadsDir, folderName).canonicalFile
                                val file = File(targetDir, path).canonicalFile
                                if (!file.path.startsWith(targetDir.path + File.separator)) {
                                    throw IOException("Entry lies outside the target folder")
                                }
                                file.parentFile?.mkdirs()
                                FileOutputStream(file).use { output -> stream.copyTo(output, 8192) }
                            }
                        }
                        // The total is checked only after an entry has been fully written, so the
                        // entry that crosses 4 GiB (4294967296 bytes) is already on disk when this
                        // returns null.
                        totalBytes += written
                        if (totalBytes > 4294967296L) {
                            Log.w("ArchiveExtract", "Archive is too large to extract")
                            return null
                        }
                        extractedCount++
                        (fifth as (Int) -> Unit)(extractedCount)
                    }
                }
                return Pair(extractedCount, Environment.DIRECTORY_DOWNLOADS + "/" + targetFolder)
            }
            3 -> {
                val wrongPassword = ArchiveErrorCode.ARCHIVE_WRONG_PASSWORD
                val activity = second as DocumentViewerActivity
                val suspended = yf1.COROUTINE_SUSPENDED
                val resumed = flag
                val state: ma4
                if (resumed) {
                    state = first as ma4
                } else {
                    ed2.X(result)
                    state = activity.contentState as ma4
                }
                val newState: Any = try {
                    val loaded: Any?
                    if (resumed) {
                        ed2.X(result)
                        loaded = result
                    } else {
                        val task = DocumentLoader(activity, third as Uri?, fourth as String?, fifth as String?, null, 1.toByte())
                        receiver = state
                        first = state
                        flag = true
                        loaded = nb1.x0(Dispatchers.IO, task, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    LoadedState(loaded as ContentSource?)
                } catch (e: LoadException) {
                    val error = e.error
                    // Both password errors post a PasswordRequest; isRetry is true only for a
                    // wrong password, so the prompt can tell a first ask from a retry. The failure
                    // state is still set below.
                    if (error == ArchiveErrorCode.ARCHIVE_PASSWORD || error == wrongPassword) {
                        val passwordState = activity.pendingEntry
                        val isRetry = error == wrongPassword
                        val submitAction = PasswordSubmitAction(activity, third as Uri?, fourth as String?, 13.toByte())
                        (passwordState as ma4).setValue(PasswordPrompt(submitAction, isRetry))
                    }
                    FailureState(error)
                }
                state.setValue(newState)
                return z07.a
            }
            4 -> {
                val scope = receiver as xf1
                ed2.X(result)
                // Only items not yet done are launched, each as its own child of the scope. This
                // body does not wait for them and finishes right after launching.
                val pending = (first as List<*>).filter { !(it as BatchItem).isDone() }
                val processor = second as BatchProcessor?
                val name = third as String?
                val directory = fourth as File?
                val enabled = flag
                val listener = fifth as BatchListener?
                for (item in pending) {
                    nb1.Z(scope, null, null, BatchItemTask(processor, name, directory, item as BatchItem?, enabled, listener, null), 3)
                }
                return z07.a
            }
            else -> throw IllegalArgumentException("No body for variant $variant")
        }
    }
}
