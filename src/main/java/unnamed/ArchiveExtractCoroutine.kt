/*
 * Runs one of two coroutine bodies, chosen by variant: variant 2 extracts files from a
 * ViewerRequest into a Downloads subfolder, and any other variant loads a document for
 * DocumentViewerActivity and publishes a loaded or failed state. Both invoke and create go through
 * p, which builds a fresh instance holding the captured values, and then s runs the body. Each
 * body has one suspension point, and flag records that it has been passed, so a later call to s
 * uses result directly instead of starting the work again. Values needed after resuming are saved
 * into receiver or first before suspending.
 */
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
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive

/**
 * Coroutine body shared by several suspend lambdas; [variant] selects which body runs
 * and the generic slots hold that body's captured values and spilled state.
 */
class ArchiveExtractCoroutine : SuspendingLambda, Function2<Any?, Any?, Any?> {

    /**
     * For variant 2, the scope handed to p, which is checked for cancellation before each entry;
     * the other body stores its state here before suspending.
     */
    @JvmField
    var receiver: Any? = null

    @JvmField
    val variant: Byte

    /**
     * For variant 2, the DataHolder that supplies the settings, the app and saveToDownloads; for
     * the other body, the state restored after resuming.
     */
    @JvmField
    var first: Any? = null

    /**
     * For variant 2, the archive file name used to name the folder; otherwise the activity.
     */
    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * For variant 2, an entry path limiting extraction, or null for all entries; otherwise a
     * string passed to DocumentLoader.
     */
    @JvmField
    val fourth: Any?

    @JvmField
    var flag: Boolean = false

    /**
     * For variant 2, the progress callback that receives the running file count; otherwise a
     * string passed to DocumentLoader.
     */
    @JvmField
    val fifth: Any?

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, continuation: ee1?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Used by variant 2, which needs first for the repository; the other constructor leaves first
     * null until the body stores its state there.
     */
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
            else -> (p(continuation, scope) as ArchiveExtractCoroutine).s(unit)
        }
    }

    /**
     * Copies the captured values into a new instance; only variant 2 keeps value, as its scope in
     * receiver.
     */
    fun p(continuation: ee1?, value: Any?): ee1 {
        val fifth = this.fifth
        val fourth = this.fourth
        return when (variant.toInt()) {
            2 -> {
                val coroutine = ArchiveExtractCoroutine(first as DataHolder?, second as String?, third as ViewerRequest?, fourth as String?, fifth as ((Int) -> Unit)?, continuation, 2.toByte())
                coroutine.receiver = value
                coroutine
            }
            else -> ArchiveExtractCoroutine(second as DocumentViewerActivity?, third as Uri?, fourth as String?, fifth as String?, continuation, 3.toByte())
        }
    }

    /**
     * Starts the block with this instance as its continuation, so the block's value comes back
     * directly, or the suspension marker comes back if it suspends.
     */
    private fun call(body: suspend () -> Any?): Any? = body.startCoroutineUninterceptedOrReturn(this)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        p(completion as ee1?, value) as Continuation<Unit>

    /**
     * A success passes the value to s as is; a failure passes it to s after going through failure.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        s(result.exceptionOrNull()?.let { failure(it) } ?: result.getOrNull())

    @Suppress("UNCHECKED_CAST")
    fun s(result: Any?): Any? {
        when (variant.toInt()) {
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
                    // Reaches this branch only on the first call; receiver is saved and flag set
                    // before the read, so a resumed call can still find the scope.
                    val setting = (repository.first as BrowserSettings).downloadFolder
                    receiver = scope
                    flag = true
                    folderSetting = call { setting.read() }
                    if (folderSetting === suspended) {
                        return suspended
                    }
                }
                // Slashes at both ends are removed so joining with "/" never doubles them; for
                // example, "/Download/Sub/" becomes "Download/Sub".
                val baseFolder = (folderSetting as String).trim('/')
                var archiveName = second as String
                val lowerName = archiveName.lowercase(Locale.ROOT)
                // Strip a known archive extension so the folder is named after the archive
                val extension = listOf(".tar.gz", ".tar.bz2", ".tar.xz", ".zip", ".7z", ".rar",
                        ".tar", ".tgz", ".tbz2", ".txz", ".gz", ".bz2", ".xz")
                    .firstOrNull { lowerName.endsWith(it) }
                // The match uses the lowercased name, but the cut applies to the original, so
                // "Photos.TAR.GZ" loses 7 characters and becomes "Photos"; ".tar.gz" is listed
                // before ".gz", so the whole double extension is removed.
                if (extension != null) {
                    archiveName = archiveName.dropLast(extension.length)
                }
                val folderName = EntryNames.sanitize(archiveName) ?: "archive"
                // Empty parts are dropped, so an empty base folder gives just "Photos" rather than
                // "/Photos".
                val targetFolder = listOf(baseFolder, folderName).filter { it.isNotEmpty() }.joinToString("/")
                var totalBytes = 0L
                var extractedCount = 0
                // Kept as the reported location on API 29 and above; the older path replaces it
                // with the absolute canonical folder.
                var reportedLocation = Environment.DIRECTORY_DOWNLOADS + "/" + targetFolder
                for (entry in reader.entries as List<ViewerFile>) {
                    val path = entry.path
                    // Directories are skipped; with prefix "docs", "docs" and "docs/a.txt" match,
                    // but "docs2/a.txt" does not.
                    if (!entry.isDirectory && (entryPrefix == null || path == entryPrefix || path.startsWith(entryPrefix + "/"))) {
                        scope.ensureActive()
                        // An empty string for a top-level entry, so it adds nothing to the joined
                        // path below.
                        val parentPath = path.substringBeforeLast('/', "")
                        // Each entry is capped at 2 GiB, the whole archive at 4 GiB
                        val input = SizeLimitedInputStream(reader.openEntry(entry, 2147483648L), 2147483648L)
                        val written = input.use { stream ->
                            if (Build.VERSION.SDK_INT >= 29) {
                                // For example, target "Photos" and parent "a/b" give "Photos/a/b";
                                // a top-level entry gives "Photos".
                                val relativePath = listOf(targetFolder, parentPath).filter { it.isNotEmpty() }.joinToString("/")
                                repository.saveToDownloads(stream, entry.name, relativePath)
                            } else {
                                val downloadsDir = (repository.second as BrowserApp)
                                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                    ?: throw IOException("No external storage")
                                // Canonical forms let the containment check below compare resolved
                                // paths.
                                val targetDir = File(downloadsDir, targetFolder).canonicalFile
                                reportedLocation = targetDir.path
                                val file = File(targetDir, path).canonicalFile
                                // The appended separator stops a sibling such as ".../Photos2/x"
                                // from passing as inside ".../Photos".
                                if (!file.path.startsWith(targetDir.path + File.separator)) {
                                    throw IOException("Entry lies outside the target folder")
                                }
                                file.parentFile?.mkdirs()
                                // copyTo returns the bytes copied, which become this entry's
                                // written count.
                                FileOutputStream(file).use { output -> stream.copyTo(output, 8192) }
                            }
                        }
                        // The total is checked only after an entry has been fully written, so the
                        // entry that crosses 4 GiB (4294967296 bytes) is already on disk when this
                        // fails.
                        totalBytes += written
                        if (totalBytes > 4294967296L) {
                            throw ArchiveException("Archive is too large to extract", null)
                        }
                        // The count rises only for files written and within the total limit.
                        extractedCount++
                        (fifth as (Int) -> Unit)(extractedCount)
                    }
                }
                // The caller gets the number of files extracted and where they went.
                return Pair(extractedCount, reportedLocation)
            }
            else -> {
                val wrongPassword = ArchiveErrorCode.ARCHIVE_WRONG_PASSWORD
                val activity = second as DocumentViewerActivity
                val suspended = yf1.COROUTINE_SUSPENDED
                val resumed = flag
                val state: ma4
                if (resumed) {
                    // After resuming, the state comes from first, because contentState is read
                    // only on the first call.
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
                        // The state is stored in both slots and flag is set before the call, so a
                        // resumed run takes the branches above.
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
                    // Both password errors post a PasswordPrompt; isRetry is true only for a
                    // wrong password, so the prompt can tell a first ask from a retry. The failure
                    // state is still set below.
                    if (error == ArchiveErrorCode.ARCHIVE_PASSWORD || error == wrongPassword) {
                        val passwordState = activity.pendingEntry
                        val isRetry = error == wrongPassword
                        // The action keeps the same Uri and string, so a submitted password can
                        // load the same document again.
                        val submitAction = PasswordSubmitAction(activity, third as Uri?, fourth as String?, 13.toByte())
                        (passwordState as ma4).value = PasswordPrompt(submitAction, isRetry)
                    }
                    FailureState(error)
                }
                // Runs on success and on LoadException alike; any other exception leaves the state
                // unchanged.
                state.value = newState
                return z07.a
            }
        }
    }
}
