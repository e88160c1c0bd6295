package unnamed

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.zip.GZIPOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Usage statistics and crash reports: events are queued in store (EntryLog) and sent in batches as
 * gzip JSON to the app's server, signed with HMAC-SHA256 under the device id. Nothing is recorded
 * or sent unless usage statistics are on and the privacy consent is given.
 */
class CrashReporter @JvmOverloads constructor(
    private val application: Application,
    @JvmField val store: EntryLog,
    private val sender: ReportSender,
    private val executor: Executor = Executors.newSingleThreadExecutor(),
) {
    /** This app's version name, the version of the crashes this process reports. */
    @JvmField
    val buildInfo: String? = try {
        application.packageManager.getPackageInfo(application.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** When this process started; crash reports tell how long it ran. */
    @JvmField
    val startTime: Long = System.currentTimeMillis()

    /** Whether recording is allowed, as it was when the process started. */
    @JvmField
    var enabled: Boolean = usageAllowed()

    /** Usage statistics on (the default) and privacy consent of version 1 or later agreed to. */
    fun usageAllowed(): Boolean {
        val consent = application.getSharedPreferences("privacy_consent", 0)
        return application.getSharedPreferences("usage_stats", 0).getBoolean("enabled", true) &&
            consent.getInt("version", 0) >= 1 && consent.getBoolean("agreed", false)
    }

    /** The context of this app version on this device; null when it cannot be read. */
    fun currentSession(): EntryContext? {
        val info = try {
            application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val values = linkedMapOf<String, Any?>(
            "app_version" to info.versionName,
            "version_code" to (if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()),
            "os_version" to Build.VERSION.RELEASE,
            "sdk" to Build.VERSION.SDK_INT,
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "locale" to Locale.getDefault().toLanguageTag(),
        )
        val digest = MessageDigest.getInstance("SHA-256").digest(TelemetryJson.toJsonString(values).toByteArray())
        return EntryContext(digest.take(8).joinToString("") { "%02x".format(it) }, values)
    }

    /** Queues event when recording is allowed; true once it is on disk. */
    fun record(event: TelemetryEvent): Boolean {
        if (!enabled) return false
        val session = currentSession() ?: return false
        return store.save(session, event)
    }

    fun schedule(task: Runnable) {
        executor.execute(task)
    }

    /**
     * Sends the queued entries, up to 200 a request, until none are left or the server refuses;
     * each batch that the server accepted (2xx) leaves the queue.
     */
    @Throws(IOException::class)
    fun upload() {
        if (!usageAllowed()) return
        val deviceId = deviceId()
        val baseUrl = application.getSharedPreferences("api", 0).getString("base_url", null) ?: "https://api.example"
        while (true) {
            val batch = store.batch(200)
            if (batch.entries.isEmpty()) return
            val body = linkedMapOf<String, Any?>(
                "device_id" to deviceId,
                "contexts" to batch.contexts.values.map { mapOf("c" to (it as EntryContext).id, "v" to it.values) },
                "events" to batch.entries.map { mapOf("i" to (it as SizeLimitedEntry).timeMillis, "c" to it.key, "e" to it.body.toMap()) },
            )
            val gzipped = ByteArrayOutputStream().also { bytes ->
                GZIPOutputStream(bytes).use { it.write(TelemetryJson.toJsonString(body).toByteArray(Charsets.UTF_8)) }
            }.toByteArray()
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(deviceId.toByteArray(Charsets.UTF_8), "HmacSHA256"))
            val signature = mac.doFinal(gzipped).joinToString("") { "%02x".format(it) }
            val url = baseUrl.trimEnd('/') + "/v1/telemetry?device=" + deviceId + "&sig=" + signature
            val status = sender.postGzipJson(url, gzipped)
            if (status !in 200..299) return
            store.removeEntries(batch)
        }
    }

    /** The device id TelemetryClient also sends, made on first use. */
    private fun deviceId(): String {
        val prefs = application.getSharedPreferences("device_uuid", 0)
        return prefs.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("device_id", it).apply()
        }
    }
}
