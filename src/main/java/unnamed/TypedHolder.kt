package unnamed

import android.content.Context
import android.graphics.Rect
import android.os.PowerManager
import android.view.View
import android.view.WindowInsetsAnimation
import androidx.viewpager.widget.ViewPager
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.net.IDN
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.ArrayDeque
import org.jsoup.helper.DataUtil
import org.jsoup.internal.StringUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Holder with two slots whose meaning depends on [kind].
 */
class TypedHolder(var primary: Any?, var secondary: Any?, val kind: Byte) {


    constructor(base: Releasable, overlay: AppDispatchers) : this(base, overlay, 4.toByte())
    constructor(decoder: ScriptRepository, metadataStore: TypedHolder, engine: TransitionFlags) : this(
        decoder,
        metadataStore,
        5.toByte(),
    )



    suspend fun fetchScripts(url: String): ScriptBundle {
        val bytes: ByteArray = fetchSource(url)
        val content: String = StringMatchUtils.bytesToString(bytes)
        return loadUserScripts(content, url)
    }

    suspend fun fetchSource(url: String): ByteArray {
        val scope: AppDispatchers =
            secondary as AppDispatchers
        val filter =
            withContext(
                scope.io,
                CoroutineTask2(url, this@TypedHolder, null, 19.toByte()) as suspend CoroutineScope.() -> Any?,
            ) as Pair<*, *>
        return (filter.first as ByteArray)
    }

    /**
     * Parses a user script and downloads its required scripts and resources.
     */
    suspend fun loadUserScripts(content: String, url: String): ScriptBundle {
        // Parse the source into a data object
        val script =
            UserScriptUtils.parseUserScript(
                content,
            ) ?: throw ScriptException(ScriptError.NOT_A_USER_SCRIPT)
        // Download every required script as text
        val resources =
            script.requireUrls.map {
                // Required scripts are fetched one after another in declaration order. Any failed
                // fetch propagates and no bundle is returned.
                StringMatchUtils.bytesToString(fetchSource(resolveAlias(it as String, url)))
            }
        // Download every named resource
        val fetched =
            script.resourceUrls.entries.map {
                val key = it.key as String
                // Relative links resolve against the script's own url. An empty url leaves them
                // unchanged.
                val resolved = resolveAlias(it.value as String, url)
                val result = withContext(
                    (secondary as AppDispatchers).io,
                    CoroutineTask2(resolved, this@TypedHolder, null, 19.toByte()) as suspend CoroutineScope.() -> Any?,
                ) as Pair<*, *>
                ScriptSource(
                    key,
                    resolved,
                    result.second as String,
                    result.first as ByteArray,
                )
            }
        return ScriptBundle(
            script,
            content,
            url,
            resources,
            fetched,
        )
    }

    /**
     * For kind 4, loads the newer version of the script, or null if no update is needed.
     * Otherwise asks the delegate for the newer version, saves it and returns whether one was saved.
     */
    @Throws(ScriptException::class)
    suspend fun checkScript(item: UpdateRequest): Any? {
        // The download link falls back to the origin url, and the update link falls back to the
        // download link. Only a strictly newer version (compare > 0) is fetched.
        if (kind == 4.toByte()) {
            // Determine where to load this specific request
            val url =
                item.metadata.downloadUrl.ifEmpty { item.url }
            val update =
                item.metadata.updateUrl.ifEmpty { url }
            // Without any link there is nothing to check
            if (update.isEmpty()) return null
            // Load the content and parse the metadata
            val info =
                UserScriptUtils.parseUserScript(
                    StringMatchUtils.bytesToString(fetchSource(update)),
                ) ?: throw ScriptException(ScriptError.NOT_A_USER_SCRIPT)
            // Compare the versions to see if an update is needed
            val cmp =
                UserScriptUtils.compareVersions(info.version, item.metadata.version) > 0
            if (!cmp) return null
            // An empty download link falls back to the update link, which is non-empty here.
            return fetchScripts(url.ifEmpty { update })
        }

        val decoder: TypedHolder =
            secondary as TypedHolder
        // Other kinds return a Boolean: false when the delegate found no newer version.
        val bundle = decoder.checkScript(item) as ScriptBundle? ?: return false
        (primary as ScriptRepository).saveScript(bundle)
        return true
    }

    /**
     * Installs the script parsed from [content]; removes the previous entry if its id changed.
     */
    suspend fun installScript(content: String, existing: UpdateRequest?): UpdateRequest {
        val repo = primary as ScriptRepository
        val loader = secondary as TypedHolder
        val url = existing?.url
        // Without an existing entry the base url is empty, so aliases stay as written.
        val bundle = loader.loadUserScripts(content, url ?: "")
        val saved = repo.saveScript(bundle) as UpdateRequest
        if (existing != null) {
            val oldId = existing.id
            // The old id is deleted only after the new save returned, so a failed save keeps the
            // previous entry.
            if (oldId != saved.id) {
                repo.removeScript(oldId)
            }
        }
        return saved
    }

    /**
     * Returns the installed script with the given id, or null.
     */
    suspend fun findScript(id: String): Any? {
        val repo = primary as ScriptRepository
        for (item in repo.loadScripts() as Iterable<*>) {
            if ((item as UpdateRequest).id == id) {
                return item
            }
        }
        return null
    }

    /**
     * Checks every installed script for an update and saves each newer version.
     * Returns the number of saved scripts, or null when every check failed with an I/O error.
     */
    suspend fun countMatches(): Int? {
        var successCount = 0
        var failureCount = 0
        val script =
            primary as ScriptRepository
        val updates =
            script.loadScripts() as List<*>
        val updateStream = secondary as TypedHolder

        for (item in updates) {
            val request = item as UpdateRequest
            try {
                val bundle = updateStream.checkScript(request) as ScriptBundle?
                if (bundle != null) {
                    script.saveScript(bundle)
                    successCount++
                }
            } catch (e: IOException) {
                // Only IOException is counted. Any other exception stops the loop and propagates.
                failureCount++
            }
        }
        // Returns null only when at least one check ran and every one failed with an I/O error.
        // For example, 3 scripts with 3 failures give null, 3 scripts with 2 failures and 1 save
        // give 1, and an empty list gives 0.
        return if (failureCount <= 0 || failureCount != updates.size) successCount else null
    }

    companion object {
        /**
         * Resolves [value] against [scope] as a base URL; returns [value] unchanged when that fails.
         */
        @JvmStatic
        fun resolveAlias(value: String, scope: String): String {
            // An empty scope, a scope that fails to parse, or a value that cannot be resolved all
            // return value unchanged.
            if (scope.isEmpty()) return value
            var subcategory: HttpUrl? =
                null

            try {
                subcategory = scope.toHttpUrl()
            } catch (e: IllegalArgumentException) {
            }
            if (subcategory != null) {
                val entry = subcategory.resolve(value)
                if (entry != null) {
                    return entry.toString()
                }
            }
            return value
        }

    }
}
