/*
 * Fetches an update APK into a cache subdirectory and returns the verified file, or null when the
 * download cannot be moved into place. A cached file that passes verification is reused. Otherwise
 * every other file in the directory is deleted, the download into a .part file is retried on IO
 * errors, and the result is renamed and verified.
 */
package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class UpdateDownloadTask(private val downloader: UpdateChecker2, private val update: UpdateInfo,
                         private val onProgress: (Float?) -> Unit) : suspend (CoroutineScope) -> File? {

    override suspend fun invoke(scope: CoroutineScope): File? = with(scope) {
        val dir = File(downloader.application.cacheDir, "updates").also { it.mkdirs() }
        val expectedFile = File(dir, "${downloader.config.packageName}-${update.versionCode}.apk")
        if (expectedFile.exists()) {
            try {
                downloader.verifyApk(update, expectedFile)
                return expectedFile
            } catch (e: Throwable) {
                // a cached file that fails verification is downloaded again
            }
        }
        val temporaryFile = File(dir, expectedFile.name + ".part")
        // This also removes APKs for other versions and a cached file that failed verification.
        dir.listFiles()
            ?.filterNot { it == temporaryFile }
            ?.forEach(File::delete)
        var errors = 0
        while (true) {
            try {
                downloader.downloadApk(update, temporaryFile, onProgress)
                break
            } catch (e: IOException) {
                // A cancelled coroutine throws here instead of retrying.
                this.coroutineContext.ensureActive()
                // Allows three retries, waiting 2, 4 and then 6 seconds; the fourth IOException
                // propagates.
                if (++errors > 3) throw e
                // Clears pooled connections so the next attempt does not reuse them.
                downloader.apiClient.buildHttpClient().connectionPool.evictAll()
                delay(errors * 2000L)
            }
        }
        if (temporaryFile.renameTo(expectedFile)) {
            return try {
                downloader.verifyApk(update, expectedFile)
                expectedFile
            } catch (e: IOException) {
                expectedFile.delete()
                throw e
            }
        } else {
            downloader.storage.warn("Unable to save the update")
            return null
        }
    }
}
