package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * A newer release the app's server offers (UpdateChecker2.fetchUpdate): size and sha256 are null
 * when the server gave none or gave them malformed. A forced update is kept in the preferences
 * as JSON.
 */
@Serializable
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    @JvmField val notes: String,
    val downloadUrl: String,
    @JvmField val forced: Boolean,
    val size: Long?,
    val sha256: String?,
) {
    /** Only an https link is downloaded. */
    fun canDownload(): Boolean = downloadUrl.toHttpUrlOrNull()?.isHttps == true

    companion object {
        /** The string member key of obj; null when it is missing or not a string. */
        fun stringOrNull(obj: JsonObject, key: String): String? =
            (obj[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
    }
}
