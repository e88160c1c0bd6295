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

/**
 * Holder with two slots whose meaning depends on [kind].
 */
class TypedHolder(var primary: Any?, var secondary: Any?, val kind: Byte) :
    ScanSupport,
    StreamWrapper,
    Listener {

    /**
     * The slot contents depend on kind: 7 gets a callback map and an identity list, 11 a 16-slot
     * reference table and its queue, and any other kind a codec with a 16-entry pool.
     */
    constructor(kind: Byte) : this(null, null, kind) {
        when (kind) {
            7.toByte() -> {
                primary = SparseCallbackMap(0)
                secondary = IdentityList<Any?>(null)
            }

            11.toByte() -> {
                primary =
                    ReferenceTable(
                        0,
                        arrayOfNulls<Reference<*>>(16),
                    )
                secondary = ReferenceQueue<Any?>()
            }

            else -> {
                primary = ByteCodec(14.toByte())
                secondary = ObjectPool(16)
            }
        }
    }

    constructor(base: Releasable, overlay: ScopeSource) : this(base, overlay, 4.toByte())
    constructor(decoder: ScriptRepository, metadataStore: TypedHolder, engine: TransitionFlags) : this(
        decoder,
        metadataStore,
        5.toByte(),
    )

    /**
     * The query is copied into a pooled builder for normalizeUrl to re-encode later. When the URL
     * has no query, secondary stays null and no '?' is written.
     */
    constructor(url: URL) : this(url, null, 3.toByte()) {
        if (url.getQuery() != null) {
            secondary = StringUtil.borrowBuilder().append((primary as URL).getQuery())
        }
    }

    constructor(program: ProgramContext) : this(BitReader(4, ByteArray(4)), program, 0.toByte())
    constructor(helper: ViewHelper) : this(helper, ViewBoundsFilter().also { it.flags = 0 }, 6.toByte())
    constructor(context: Context) : this(context, null, 10.toByte())
    constructor(holder: QueueHolder) : this(ArrayDeque<Any?>(3), Any(), 14.toByte())
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(
        InsetsBounds.from(bounds.getLowerBound()),
        InsetsBounds.from(bounds.getUpperBound()),
        12.toByte(),
    )
    constructor(pager: ViewPager) : this(Rect(), pager, 8.toByte())

    /**
     * Steps forward over boundaries from secondary and tests the character that starts at each
     * one. Reaching the end of the text counts as not found, so the result is always a valid index
     * or -1.
     */
    override fun findNextNonWhitespace(startPos: Int): Int {
        var startPos = startPos
        val seq: CharSequence = primary as CharSequence
        do {
            startPos = (secondary as RendererEntry).following(startPos)
            if (startPos == -1 || startPos == seq.length) return -1
        } while (Character.isWhitespace(seq.get(startPos)))
        return startPos
    }

    /**
     * Steps backward and tests the character just before each boundary. Boundary 0 is treated as
     * not found because there is no character before it.
     */
    override fun findPrevNonWhitespace(startPos: Int): Int {
        var startPos = startPos
        do {
            startPos = (secondary as RendererEntry).preceding(startPos)
            if (startPos == -1 || startPos == 0) return -1
        } while (Character.isWhitespace((primary as CharSequence).get(startPos - 1)))
        return startPos
    }

    /**
     * Steps backward with preceding and tests the character at the boundary. Unlike the
     * non-inclusive search, boundary 0 is accepted.
     */
    override fun findNextNonWhitespaceInclusive(startPos: Int): Int {
        var startPos = startPos
        do {
            startPos = (secondary as RendererEntry).preceding(startPos)
            if (startPos == -1) return -1
        } while (Character.isWhitespace((primary as CharSequence).get(startPos)))
        return startPos
    }

    /**
     * Steps forward with following and tests the character just before the boundary, so the text
     * end is an accepted result.
     */
    override fun findPrevNonWhitespaceInclusive(startPos: Int): Int {
        var startPos = startPos
        do {
            startPos = (secondary as RendererEntry).following(startPos)
            if (startPos == -1) return -1
        } while (Character.isWhitespace((primary as CharSequence).get(startPos - 1)))
        return startPos
    }

    /**
     * The entry comes from the pool on first use. Only the post flag is added, so a pre flag
     * already set stays set.
     */
    fun putPostAction(key: ViewKey?, action: CallbackPair?) {
        val map: SparseCallbackMap = primary as SparseCallbackMap
        var entry = map.get(key) as CallbackEntry?
        if (entry == null) {
            entry = CallbackEntry.obtain()
            map.put(key, entry)
        }
        entry!!.postInfo = action
        entry.flags = (entry.flags or FLAG_HAS_POST)
    }

    fun takeLast(): Any? {
        // Locking on secondary serialises removals. ArrayDeque.removeLast throws
        // NoSuchElementException on an empty deque.
        synchronized(secondary!!) {
            val deque: ArrayDeque<*> =
                primary as ArrayDeque<*>
            return deque.removeLast()
        }
    }

    fun normalizeUrl(): URL {
        try {
            val url: URL =
                primary as URL
            val protocol = url.getProtocol()
            val userInfo = url.getUserInfo()
            val left: String? = url.getHost()
            var host: String? = null
            // The host is percent-decoded before IDN.toASCII, so an escaped non-ASCII host ends up
            // in its ASCII form.
            try {
                host =
                    URLDecoder.decode(
                        left,
                        DataUtil.UTF_8.name(),
                    )
            } catch (e: UnsupportedEncodingException) {
                Log2.handleException(e)
            }

            host = IDN.toASCII(host)
            val port = url.getPort()
            val path = url.getPath()
            val ref = url.getRef()

            // creates the URI to normalize the host, user info etc
            val uri =
                URI(
                    protocol,
                    userInfo,
                    host,
                    port,
                    null,
                    null,
                    null,
                )

            // creates a StringBuilder to append the final result of the normalization
            val canonicalURL = StringUtil.borrowBuilder()

            canonicalURL.append(uri.toASCIIString())
            appendEncodedComponent(canonicalURL, path, false)
            // The query builder is released to the pool exactly once and the slot cleared, so it
            // can never be released twice.
            val secondary = this.secondary
            if (secondary != null) {
                canonicalURL.append('?')
                val pathQuery: String =
                    StringUtil.releaseBuilder(
                        secondary as StringBuilder,
                    )
                this.secondary = null
                appendEncodedComponent(canonicalURL, pathQuery, true)
            }

            if (ref != null) {
                canonicalURL.append('#')
                appendEncodedComponent(
                    canonicalURL,
                    ref,
                    false,
                )
            }

            // On success primary holds the normalized URL. Any parse or encoding failure below
            // returns the current primary unchanged.
            val normalized = URL(StringUtil.releaseBuilder(canonicalURL))
            primary = normalized
            return normalized
        } catch (e: MalformedURLException) {
            return primary as URL
        } catch (e: URISyntaxException) {
            return primary as URL
        } catch (e: UnsupportedEncodingException) {
            return primary as URL
        }
    }

    suspend fun fetchScripts(url: String): ScriptBundle {
        val bytes: ByteArray = fetchSource(url)
        val content: String = StringMatchUtils.bytesToString(bytes)
        return loadUserScripts(content, url)
    }

    suspend fun fetchSource(url: String): ByteArray {
        val scope: ScopeSource =
            secondary as ScopeSource
        val filter =
            Closeables.runInContext(
                scope.context,
                CoroutineTask2(url, this@TypedHolder, null, 19.toByte()),
            ) as FilterOption
        return (filter.first as ByteArray)
    }

    override fun parseTable(reader: ByteReader) {
        val program: ProgramContext =
            secondary as ProgramContext
        val patProgramMap = program.sectionReaders
        val bits: BitReader =
            primary as BitReader

        // Only a section whose first byte is 0 and whose second byte has its top bit set is read.
        // The 6 skipped bytes are the rest of the header.
        if ((reader.readUnsignedByte() == 0) && ((reader.readUnsignedByte() and 0x80) != 0)) {
            reader.skipBytes(6)
            // each entry takes four bytes
            val entryCount = reader.bytesLeft() / 4
            // Each 4-byte entry holds a 16-bit program number, 3 reserved bits and a 13-bit PID.
            // Entries for program number 0 are skipped.
            for (i in 0 until entryCount) {
                reader.readBytes(bits.data, 0, 4)
                bits.setPosition(0)
                val programNumber = bits.readBits(16)
                bits.skipBits(3)
                if (programNumber == 0) {
                    bits.skipBits(13)
                } else {
                    val pid = bits.readBits(13)
                    // A reader is added only for a PID not already mapped, and readerCount counts
                    // only those additions.
                    if (patProgramMap.get(pid) == null) {
                        patProgramMap.put(pid, PidFilter(SectionParser(program, pid)))
                        program.readerCount++
                    }
                }
            }
            // Unless mode is 2, the reader under PID 0 is dropped after the table has been read.
            if (program.mode != 2) patProgramMap.remove(0)
        }
    }

    fun clearPreFlag(key: ViewKey?) {
        val map: SparseCallbackMap = primary as SparseCallbackMap
        val entry = map.get(key) as CallbackEntry? ?: return
        // Only bit 1 is cleared. The entry stays in the map and is not returned to the pool here.
        entry.flags = (entry.flags and 1.inv())
    }

    @Synchronized
    fun updateWakeLock(enabled: Boolean, stayAwake: Boolean) {
        // The lock is created once, on the first enable. A permission result other than 0
        // (granted) or a missing PowerManager leaves it uncreated, and the call then does nothing.
        if (enabled && secondary == null) {
            if ((primary as Context).checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                CrashInitializer.warn("WAKE_LOCK permission not granted, can't acquire wake lock for playback")
                return
            }
            val powerManager: PowerManager =
                (primary as Context).getSystemService(Context.POWER_SERVICE) as PowerManager?
                    ?: run {
                        CrashInitializer.warn("PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
            secondary =
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager")
                    .also { secondary = it }
            (secondary as PowerManager.WakeLock).setReferenceCounted(false)
        }
        // While no lock exists there is nothing to acquire or release.
        val weakReference =
            secondary ?: return

        if (enabled && stayAwake) {
            (weakReference as PowerManager.WakeLock).acquire()
        } else {
            (weakReference as PowerManager.WakeLock).release()
        }
    }

    /**
     * The filter is shared with findFocusableChild, so every field, including flags, is rewritten
     * before matching.
     */
    fun canFocus(view: View): Boolean {
        val bounds: ViewBoundsFilter =
            secondary as ViewBoundsFilter
        val helper: ViewHelper =
            primary as ViewHelper
        val start = helper.getParentStart()
        val end = helper.getParentEnd()
        val startBound: Int = helper.getChildStart(view)
        val endBound: Int = helper.getChildEnd(view)
        bounds.parentStart = start
        bounds.parentEnd = end
        bounds.childStart = startBound
        bounds.childEnd = endBound
        bounds.flags = 24579
        return bounds.matches()
    }

    /**
     * Visits position toward stop, excluding stop, in steps of 1 or -1. For example, 0 to 3 visits
     * 0, 1 and 2, and 4 to -1 visits 4 down to 0. A child matching the start flags is returned at
     * once. Otherwise the last child matching the childPreIndex flags is returned. A flag value of
     * 0 disables that test, and position == stop returns null.
     */
    fun findFocusableChild(position: Int, stop: Int, start: Int, childPreIndex: Int): View? {
        val bounds: ViewBoundsFilter =
            secondary as ViewBoundsFilter
        val helper: ViewHelper =
            primary as ViewHelper
        val parentStart = helper.getParentStart()
        val parentEnd = helper.getParentEnd()
        val dir = if (stop > position) 1 else -1
        var view: View? = null

        var i = position
        while (i != stop) {
            val view2: View?
            when (helper.type) {
                0 -> view2 =
                    helper.layoutManager.getChildAt(i)

                else -> view2 =
                    helper.layoutManager.getChildAt(
                        i,
                    )
            }
            val startBound: Int = helper.getChildStart(view2)
            val endBound: Int = helper.getChildEnd(view2)
            bounds.parentStart = parentStart
            bounds.parentEnd = parentEnd
            bounds.childStart = startBound
            bounds.childEnd = endBound
            if (start != 0) {
                bounds.flags = start
                if (bounds.matches()) {
                    return view2
                }
            }
            if (childPreIndex != 0) {
                bounds.flags = childPreIndex
                if (bounds.matches()) {
                    view = view2
                }
            }
            i += dir
        }
        return view
    }

    /**
     * Returns null when the key is absent or the flag is not set. The flag is cleared before the
     * PRE/POST check, even when the check fails.
     */
    fun takeAction(key: ViewKey?, flag: Int): CallbackPair? {
        val map: SparseCallbackMap = primary as SparseCallbackMap
        val index = map.indexOfKey(key)
        if (index >= 0) {
            val entry = map.valueAt(index) as CallbackEntry?
            if (entry != null) {
                val flags = entry.flags
                if ((flags and flag) != 0) {
                    val newFlags = flags and flag.inv()
                    entry.flags = newFlags
                    val result: CallbackPair?
                    if (flag == FLAG_HAS_PRE) result = entry.preInfo
                    else if (flag == FLAG_HAS_POST) result = entry.postInfo
                    else {
                        Logger3.reportError("Must provide flag PRE or POST")
                        return null
                    }
                    // Once neither PRE nor POST remains, the entry is removed at the saved index
                    // and recycled. index is still valid because the map was not changed in
                    // between.
                    if ((newFlags and FLAG_HAS_PRE_OR_POST) == 0) {
                        map.removeAt(index)
                        entry.flags = 0
                        entry.preInfo = null
                        entry.postInfo = null
                        CallbackEntry.pool.release(entry)
                    }
                    return result
                }
            }
        }
        return null
    }

    override fun onEvent(
        clock: Parcel2,
        player: FrameTarget,
        playerSettings: Settings2,
    ) {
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
                val result = Closeables.runInContext(
                    (secondary as ScopeSource).context,
                    CoroutineTask2(resolved, this@TypedHolder, null, 19.toByte()),
                ) as FilterOption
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
                item.metadata.downloadUrl.ifEmpty { item.origin.url }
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
        val url = existing?.origin?.url
        // Without an existing entry the base url is empty, so aliases stay as written.
        val bundle = loader.loadUserScripts(content, url ?: "")
        val saved = repo.saveScript(bundle) as UpdateRequest
        if (existing != null) {
            val oldId = existing.id
            // The old id is deleted only after the new save returned, so a failed save keeps the
            // previous entry.
            if (oldId != saved.id) {
                repo.deleteScript(oldId)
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

    fun removeEntry(key: ViewKey?) {
        val list = secondary as IdentityList<*>
        // Scans from the end and marks only the last identical value. It sets garbage so the list
        // compacts later instead of shifting now.
        var i = list.size() - 1
        while (i >= 0) {
            if (key !== list.valueAt(i)) {
                i--
                continue
            }
            val values = list.values
            if (values[i] !== SparseMarkers.DELETED) {
                values[i] = SparseMarkers.DELETED
                list.garbage = true
            }
            break
        }
        // The map entry is cleared and returned to the pool whether or not the list held the key.
        val entry = (primary as SparseCallbackMap).remove(key) as CallbackEntry?
        if (entry != null) {
            entry.flags = 0
            entry.preInfo = null
            entry.postInfo = null
            CallbackEntry.pool.release(entry)
        }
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

    override fun toString(): String {
        return when (kind.toInt()) {
            12 -> {
                "Bounds{lower=" + (primary as InsetsBounds) + " upper=" + (secondary as InsetsBounds) + "}"
            }

            else -> {
                super.toString()
            }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        rawInsets: xh7?,
    ): xh7 {
        return when (kind.toInt()) {
            8 -> {
                val insets2 = secondary as ViewPager
                var insets =
                    ViewCompatInsets.applyInsets(v, rawInsets)

                if (!insets.a.s()) {
                    val padding = primary as Rect
                    padding.left = insets.b()
                    padding.top = insets.d()
                    padding.right = insets.c()
                    padding.bottom = insets.a()

                    // Keep the smallest inset reported by any child
                    val count: Int = insets2.getChildCount()
                    for (i in 0..<count) {
                        val child: View =
                            insets2.getChildAt(
                                i,
                            )
                        val childResult =
                            ViewCompatInsets.dispatchInsets(
                                child,
                                insets,
                            )
                        padding.left = Math.min(childResult.b(), padding.left)
                        padding.top = Math.min(childResult.d(), padding.top)
                        padding.right = Math.min(childResult.c(), padding.right)
                        padding.bottom =
                            Math.min(childResult.a(), padding.bottom)
                    }
                    insets =
                        insets.f(
                            padding.left,
                            padding.top,
                            padding.right,
                            padding.bottom,
                        )
                }
                insets
            }

            else -> {
                val delegate =
                    primary as InsetsListener?
                val initial = secondary as InsetsPadding?
                val padding = InsetsPadding()
                padding.start = initial!!.start
                padding.top = initial.top
                padding.end = initial.end
                padding.bottom = initial.bottom
                delegate!!.onApplyInsets(v, rawInsets, padding)
            }
        }
    }

    companion object {
        private const val FLAG_HAS_PRE = 4
        private const val FLAG_HAS_POST = 8
        private const val FLAG_HAS_PRE_OR_POST = FLAG_HAS_PRE or FLAG_HAS_POST

        /**
         * Resolves [value] against [scope] as a base URL; returns [value] unchanged when that fails.
         */
        @JvmStatic
        fun resolveAlias(value: String, scope: String): String {
            // An empty scope, a scope that fails to parse, or a value that cannot be resolved all
            // return value unchanged.
            if (scope.isEmpty()) return value
            var subcategory: ParsedUrl? =
                null

            try {
                val builder = ShapeAppearanceBuilder(0.toByte())
                builder.parse(null, scope)
                subcategory = builder.build()
            } catch (e: IllegalArgumentException) {
            }
            if (subcategory != null) {
                val entry = subcategory.resolve(value)
                if (entry != null) {
                    return entry.url
                }
            }
            return value
        }

        /**
         * Appends a URL path, query or fragment to [sb], percent-encoding (as UTF-8) any character
         * that is not allowed, and escaping "%" characters that do not start a valid escape.
         *
         * @param sb the StringBuilder to append to
         * @param pathOrQuery the path or query to parse and encoded
         * @param query whether spaces are written as "+" instead of "%20"
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendEncodedComponent(
            sb: StringBuilder,
            pathOrQuery: String,
            query: Boolean,
        ) {
            // For example, "a b" gives "a%20b" as a path and "a+b" as a query. "%41" is kept,
            // while "%4" or "%zz" start with "%25". '?' and '&' pass through unchanged.
            val len = pathOrQuery.length
            var pos = 0

            while (pos < len) {
                val c = pathOrQuery.codePointAt(pos)
                if (c == ' '.code) {
                    if (!query) {
                        sb.append("%20")
                    } else {
                        sb.append(
                            '+',
                        )
                    }
                } else if (c == '%'.code) {
                    // check if this is a percent encoded c
                    if (pos < len - 2 && isHexDigit(pathOrQuery[pos + 1]) && isHexDigit(pathOrQuery[pos + 2])) {
                        sb.append('%')
                        sb.append(pathOrQuery[++pos]) // char 1
                        sb.append(pathOrQuery[++pos]) // char 2
                    } else {
                        // else escape % chars to for valid URI
                        sb.append(
                            "%25",
                        )
                    }
                } else if ((c >= ' '.code && c < 0x7f)) { // if valid text char add
                    // Listed characters are escaped, such as '#' to "%23". Control characters
                    // below space and 0x7f fall to the branch below, such as a tab to "%09".
                    // Spaces never reach URLEncoder, so its '+' output never appears here.
                    if ("<>\"{}|\\^[]`#".indexOf(c.toChar()) == -1) {
                        sb.append(c.toChar())
                    } else {
                        // encode special chars to valid URI
                        sb.append(
                            URLEncoder
                                .encode(
                                    String(Character.toChars(c)),
                                    DataUtil.UTF_8.name(),
                                ),
                        )
                    }
                } else { // encode any other characters (UTF-8)
                    sb.append(URLEncoder.encode(String(Character.toChars(c)), DataUtil.UTF_8.name()))
                    // A supplementary code point spans two chars, so the low surrogate is skipped.
                    // For example, U+1F600 gives "%F0%9F%98%80".
                    if (Character.charCount(c) == 2) {
                        pos++
                    }
                }
                pos++
            }
        }

        @JvmStatic
        fun isHexDigit(c: Char): Boolean {
            // Only ASCII digits and letters A-F in either case count.
            return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f')
        }
    }
}
