/*
 * Asks a server for a newer app build, downloads its APK and checks the file. fetchUpdate turns
 * the server JSON into an UpdateInfo. checkForUpdate runs the full flow: it limits network checks
 * to one every six hours, saves a forced update in shared preferences so it is still used when the
 * server cannot be reached or a check is skipped, applies the snooze and metered-network rules,
 * and then downloads. downloadApk resumes partial files with a Range request. verifyApk checks a
 * finished file against the expected size, hash, package name and version.
 */
package unnamed

import android.app.Application
import android.net.ConnectivityManager
import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

class UpdateChecker2(
    @JvmField val application: Application,
    val config: TransitionFlags,
    val apiClient: TelemetryClient,
    val storage: Logger2,
) {
    /**
     * Kept only in memory and starting at zero, so the first call on each instance fetches,
     * provided shouldCheck allows it.
     */
    private var lastCheckMillis = 0L
    /**
     * Opened lazily with mode 0 (MODE_PRIVATE). checkForUpdate and loadForcedUpdate both read and
     * write the same "forced" and snooze keys.
     */
    @JvmField val sharedPrefs = lazy { application.getSharedPreferences("update", 0) }

    /**
     * Returns null when the response has no update object, the version code is missing or outside
     * Int range, the link is not https, or the version is not above 10202. Exceptions from
     * postWithRetry propagate to the caller.
     */
    suspend fun fetchUpdate(): UpdateInfo? {
        val resp = withContext(Dispatchers.IO) { apiClient.postWithRetry("/v1/update/check", emptyMap()) }
        val update = resp["update"] as? JsonObject ?: return null
        val versionCode =
            (update["version_code"] as? JsonPrimitive)?.longOrNull
                ?.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else null } ?: return null
        // Only https download links are accepted
        val downloadUrl =
            UpdateInfo.stringOrNull(update, "download_url")
                ?.takeIf { raw -> raw.toHttpUrlOrNull()?.isHttps == true } ?: return null
        if (versionCode <= 10202) return null
        val forced = (update["force"] as? JsonPrimitive)?.booleanOrNull == true
        // Non-positive sizes become null, so downloadApk falls back to Content-Length and
        // verifyApk skips the size check.
        val size = (update["size"] as? JsonPrimitive)?.longOrNull?.takeIf { it > 0 }
        // The hash is lowercased, and anything that is not exactly 64 hex digits is dropped, which
        // turns off the hash check in verifyApk.
        val sha = UpdateInfo.stringOrNull(update, "sha256")?.lowercase()?.takeIf { it.matches(Regex("[0-9a-f]{64}")) }
        // The version name falls back to the version code as text, so a code of 10305 with no name
        // gives "10305".
        return UpdateInfo(
            versionCode = versionCode,
            versionName = UpdateInfo.stringOrNull(update, "version_name").orEmpty().ifEmpty { versionCode.toString() },
            notes = UpdateInfo.stringOrNull(update, "notes").orEmpty(),
            downloadUrl = downloadUrl,
            forced = forced,
            size = size,
            sha256 = sha,
        )
    }

    /**
     * The current length of dest is used as the resume offset, so a file that does not exist or is
     * empty starts a full download.
     */
    suspend fun downloadApk(update: UpdateInfo, dest: File, progress: (Float?) -> Unit) {
        var downloaded = dest.length()
        val request =
            Request.Builder().run {
                url(update.downloadUrl)
                if (downloaded > 0) header("Range", "bytes=$downloaded-")
                build()
            }
        apiClient.buildHttpClient().newCall(request).execute().use { response ->
            val body = response.body
            // The partial file is deleted so the next attempt starts from byte zero.
            if (response.code == 416 && downloaded > 0) {
                dest.delete()
                throw IOException("Range not satisfiable")
            }
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            // If the server ignored Range and sent 200, the body is the whole file, so the count
            // resets and dest is opened for overwrite. For example, with 4000 bytes on disk and a
            // 200 response, the file is overwritten from zero.
            if (downloaded <= 0 || response.code != 206) downloaded = 0L
            // A 206 body covers only the rest of the file, so the bytes already on disk are added:
            // 4000 on disk plus a Content-Length of 6000 gives 10000.
            val contentLength = update.size ?: body.contentLength().takeIf { it > 0 }?.plus(downloaded)
            body.byteStream().use { input ->
                FileOutputStream(dest, downloaded > 0).use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        // Cancellation stops the loop between chunks and leaves the partial file
                        // in place for a later resume.
                        coroutineContext.ensureActive()
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        downloaded += count
                        // Progress is null when the total is unknown, and otherwise a fraction
                        // clamped to 0..1.
                        progress(contentLength?.let { (downloaded / it.toFloat()).coerceIn(0f, 1f) })
                    }
                }
            }
            // The short file is kept, so the next call resumes from where it stopped.
            if (contentLength != null && downloaded < contentLength) {
                throw IOException("Incomplete download: $downloaded of $contentLength")
            }
        }
    }

    fun shouldCheck(): Boolean = apiClient.hasUserConsent() && !config.fromStore

    /**
     * Returns null when checks are off, there is no update, it is snoozed, or a non-forced
     * download fails. Returns a result with a null file when the download is skipped or a forced
     * download fails.
     */
    suspend fun checkForUpdate(): UpdateResult? {
        val now = System.currentTimeMillis()
        val update =
            when {
                !shouldCheck() -> return null
                // Within six hours (21,600,000 ms) of the last fetch, only a saved forced update
                // can be returned, and no request is made.
                now - lastCheckMillis < 6 * 3600000L -> loadForcedUpdate() ?: return null
                else -> {
                    // The time is recorded before fetching, so a failed fetch also waits six hours
                    // before the next try.
                    lastCheckMillis = now
                    try {
                        val fetched = fetchUpdate()
                        // After each successful fetch, the saved forced update is replaced or
                        // removed, so a reply with no forced update clears it.
                        sharedPrefs.value.edit().apply {
                            if (fetched != null && fetched.forced) {
                                putString("forced", Json.encodeToString(UpdateInfo.serializer(), fetched))
                            } else {
                                remove("forced")
                            }
                            apply()
                        }
                        fetched
                    } catch (e: IOException) {
                        // On a network IOException, the last saved forced update is used instead.
                        loadForcedUpdate()
                    } ?: return null
                }
            }
        val forced = update.forced
        // A snooze only hides a non-forced update for one day
        val snoozed =
            sharedPrefs.value.getInt("snoozed_version", 0) == update.versionCode &&
                now - sharedPrefs.value.getLong("snoozed_at", 0L) < 86400000L
        // The snooze matches only the exact version code, so a newer version is shown even if an
        // older one was snoozed recently.
        if (!forced && snoozed) return null
        if (!update.canDownload()) return UpdateResult(update, null)
        if (!forced) {
            val connectivity = application.getSystemService(ConnectivityManager::class.java)
            // A missing ConnectivityManager is treated the same as a metered network.
            if (connectivity == null || connectivity.isActiveNetworkMetered) return UpdateResult(update, null)
        }
        return try {
            val progress: (Float?) -> Unit = { _ -> }
            val file =
                withContext(Dispatchers.IO, UpdateDownloadTask(this, update, progress))
            UpdateResult(update, file)
        } catch (e: IOException) {
            // A failed forced download is still reported, without a file, so the caller can act on
            // it.
            if (update.forced) UpdateResult(update, null) else null
        }
    }

    /**
     * A stored value that fails to decode, or whose version is 10202 or lower, counts as no forced
     * update.
     */
    fun loadForcedUpdate(): UpdateInfo? {
        val raw = sharedPrefs.value.getString("forced", null) ?: return null
        val update = runCatching { Json.decodeFromString(UpdateInfo.serializer(), raw) }.getOrNull() ?: return null
        return update.takeIf { it.versionCode > 10202 }
    }

    /**
     * Throws ApkVerificationException at the first failed check. The size and hash checks run only
     * when those values are known, while the package and version checks always run.
     */
    fun verifyApk(update: UpdateInfo, file: File) {
        update.size?.let {
            if (file.length() != it) throw ApkVerificationException("Size ${file.length()} instead of $it")
        }
        update.sha256?.let { expected ->
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(65536)
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    digest.update(buffer, 0, count)
                }
            }
            // Each byte becomes two lowercase hex digits, matching the form that fetchUpdate
            // stores.
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            if (actual != expected) throw ApkVerificationException("SHA-256 mismatch")
        }
        val info = application.packageManager.getPackageArchiveInfo(file.path, 0) ?: throw ApkVerificationException("Not an APK")
        // longVersionCode is used on API 28 and newer, and the int versionCode on older versions.
        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        if (info.packageName != config.packageName || versionCode != update.versionCode.toLong()) {
            throw ApkVerificationException("APK is ${info.packageName} $versionCode")
        }
    }
}
