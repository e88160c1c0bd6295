package unnamed

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.ProfileInstallReceiver
import com.zenveria.app.R
import com.zenveria.app.js.PasswordManagerJs
import com.google.android.material.navigationrail.NavigationRailView
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class Dispatcher : kr2, rc5, jo0, cd7, u63, fo0, au1, q25, li1, ez4, a15 {
    @JvmField
    var user: Any? = null

    constructor(kind: Byte) {
        when (kind.toInt()) {
            // From SDK 28, ft4 is built with 2; earlier versions get 3.
            22 -> user = if (Build.VERSION.SDK_INT >= 28) ft4(2.toByte()) else ft4(3.toByte())
            24 -> user = cv3(null)
            else -> {
                val store = yw3()
                user = store
                // A store already marked Y is left untouched. Otherwise installing it twice is
                // reported before a() runs again.
                if (!store.Y) {
                    if (store.Z) {
                        qx4.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.a()
                    store.Z = true
                }
            }
        }
    }

    constructor(settings: ProxySettings) {
        user = settings
    }

    constructor(value: Any?) {
        user = value
    }

    constructor()

    override fun a(): Int = (user as jh).a()

    override fun b(): Int = (user as jh).b()

    override fun c(result: bc5) {
        val future = user as yo5
        // The result is stored only if none is set yet. Later completions are ignored, and d is
        // called only on success.
        if (y0.f0.n(future, null, result)) {
            y0.d(future)
        }
    }

    override fun close() {
        (user as jh).close()
    }

    override fun d(resultCode: Int, data: Any?) {
        val reason = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged, as errors. Every code, including unknown ones that map
        // to an empty name, is still stored on the receiver.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", reason, data as Throwable?)
        }
        (user as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun e(): r63? = wrapImage((user as jh).e())

    override fun f(): Int = (user as jh).f()

    override fun g(): hp1 = user as ip1

    override fun get(): Any {
        val js = (user as lc).get() as PasswordManagerJs
        return IpAdapter(js)
    }

    override val data: pj2
        get() = (user as li1).data

    override fun getSurface(): Surface? = (user as jh).getSurface()

    override fun h() {
        (user as jh).h()
    }

    override fun i(value: Any?) {
        val result = value as Void?
    }

    override fun j(exception: IOException) {
        val future = user as yo5
        val failure = r0(exception)
        if (y0.f0.n(future, null, failure)) {
            y0.d(future)
        }
    }

    override fun k(request: r86) {
        // Surface requests are handled on the main thread only
        if (!h62.N()) {
            vw3.o((user as PreviewView).context).execute(d53(this, request, 19.toByte()))
            return
        }
        h72.s("PreviewView")
        val camera = request.d
        (user as PreviewView).l0 = camera.r()
        val viewPort = (user as PreviewView).k0
        val cropRect = camera.r().j()
        Rational(cropRect.width(), cropRect.height())
        synchronized(viewPort) {
            viewPort.b = cropRect
        }
        request.b(vw3.o((user as PreviewView).context), mo1(this, camera, request))
        val view = user as PreviewView
        val implementation = view.e0
        val mode = view.d0
        // The implementation is rebuilt only when it is not already u86, or when PreviewView.c
        // says this request needs the other kind.
        if (implementation !is u86 || PreviewView.c(request, mode)) {
            val target = user as PreviewView
            val useTextureView = PreviewView.c(request, target.d0)
            val owner = user as PreviewView
            val updateListener = owner.g0
            val newImplementation: rz4
            if (useTextureView) {
                val textureImplementation = ro6(owner, updateListener)
                newImplementation = textureImplementation
                textureImplementation.i = false
                textureImplementation.k = AtomicReference()
            } else {
                newImplementation = u86(owner, updateListener)
            }
            target.e0 = newImplementation
        }
        val preview = user as PreviewView
        val streamObserver = oz4(camera.r(), preview.i0, preview.e0)
        (user as PreviewView).j0.set(streamObserver)
        camera.b().g(vw3.o((user as PreviewView).context), streamObserver)
        (user as PreviewView).e0.d(request, mo1(this, streamObserver, camera))
        val container = user as PreviewView
        // The view f0 is added only once, even if many surface requests arrive.
        if (container.indexOfChild(container.f0) == -1) {
            val parent = user as PreviewView
            parent.addView(parent.f0)
        }
    }

    override fun l(listener: t63, executor: Executor) {
        (user as jh).l(ow0(this, listener, 7.toByte()), executor)
    }

    override fun m(): Int = (user as jh).m()

    override fun n(completer: io0): Any? {
        val future = user as pr3
        // The completer may be attached only once; a second call fails the check.
        nx2.v("The result can only set once!", future.f0 == null)
        future.f0 = completer
        return "ListFuture[$this]"
    }

    override fun o(): r63? = wrapImage((user as jh).o())

    override suspend fun p(transform: wq2): Any? = (user as li1).p(by4(transform, null, 0.toByte()))

    override fun r(e: Throwable) {
        val provider = user as d70
        val shutdownTask = ya2(provider, 7.toByte())
        if (h62.N()) {
            shutdownTask.run()
        } else {
            // Shutdown work must run on the main thread. Other threads post it there and block for
            // up to 30 seconds.
            val latch = CountDownLatch(1)
            nx2.v(
                "Unable to post to main thread",
                Handler(Looper.getMainLooper()).post(d53(shutdownTask, latch, 28.toByte()))
            )
            try {
                if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                    throw IllegalStateException("Timeout to wait main thread execution")
                }
            } catch (interrupted: InterruptedException) {
                // An interrupt while waiting is rethrown as n71 and does not return normally.
                throw n71(interrupted)
            }
        }
        val cameraX = provider.e0 as iv0?
        val shutdownFuture: cs3
        if (cameraX != null) {
            val config = cameraX.n
            d51.a0(config.n, f0(provider, 21.toByte()))
            val current = provider.e0 as iv0
            val lock = current.b
            shutdownFuture = synchronized(lock) {
                current.e.removeCallbacksAndMessages("retry_token")
                // State 0 shuts down at once with a finished future. State 1 cannot be shut down.
                // States 2 and 3 start the shutdown. Any other state returns the shutdown future
                // already stored.
                val state = kf1.B(current.p)
                if (state != 0) {
                    if (state == 1) {
                        throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                    }
                    if (state == 2 || state == 3) {
                        current.p = 5
                        iv0.a(current.r)
                        current.q = k90.q(jf1(current, 5.toByte()))
                    }
                    current.q
                } else {
                    current.p = 5
                    a83.Z
                }
            }
        } else {
            shutdownFuture = a83.Z
        }
        // The provider's cached state is cleared under its lock, and only after the shutdown
        // future is known.
        synchronized(provider.Y) {
            provider.Z = null
            provider.d0 = shutdownFuture
            (provider.h0 as HashMap<*, *>).clear()
            (provider.i0 as HashSet<*>).clear()
        }
        provider.d(null, null)
    }

    fun getCachedValue(request: c73, key: x24, size: nu5, scale: tg5): y24? {
        val readPolicy = request.i
        val precision = request.q
        if (readPolicy.X) {
            val memoryCache = (user as g75).c()
            val entry: y24? = if (memoryCache != null) {
                synchronized(memoryCache.c) {
                    var found: y24?
                    val strongEntry = ((memoryCache.a.Z as ca0).Z as LinkedHashMap<*, *>)[key] as n75?
                    found = if (strongEntry != null) y24(strongEntry.a, strongEntry.b) else null
                    // The strong map is checked before the weak references. The first weak entry
                    // whose image is still reachable is used.
                    if (found == null) {
                        val weakCache = memoryCache.b
                        val weakEntries = (weakCache.Z as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                        if (weakEntries != null) {
                            val count = weakEntries.size
                            var index = 0
                            while (true) {
                                if (index >= count) {
                                    found = null
                                    break
                                }
                                val weakEntry = weakEntries[index] as p75
                                val image = weakEntry.a.get() as c53?
                                found = if (image != null) y24(image, weakEntry.b) else null
                                if (found != null) {
                                    break
                                }
                                index++
                            }
                            // The weak cache is tidied after every scan that found entries under
                            // this key, whether or not one was usable.
                            weakCache.b()
                        } else {
                            found = null
                        }
                    }
                    // Entries whose image is no longer usable are dropped from both caches
                    if (found != null && !found.a.c()) {
                        synchronized(memoryCache.c) {
                            val strongCache = memoryCache.a.Z as ca0
                            val removed = (strongCache.Z as LinkedHashMap<*, *>).remove(key)
                            if (removed != null) {
                                // The strong cache's running size is reduced by the removed
                                // entry's size before the removal callback runs.
                                strongCache.Y = strongCache.b() - strongCache.c(key, removed)
                                strongCache.a(key, removed, null)
                            }
                            (memoryCache.b.Z as LinkedHashMap<*, *>).remove(key)
                        }
                    }
                    found
                }
            } else {
                null
            }
            if (entry != null) {
                val image = entry.a
                val bitmapImage = image as? s50
                val valid = if (bitmapImage == null) {
                    true
                } else {
                    val config = bitmapImage.a.config
                    // Bitmaps with no config are checked as ARGB_8888.
                    db3.n(request, config ?: Bitmap.Config.ARGB_8888)
                }
                if (valid) {
                    val cachedSize = key.b["coil#size"] as String?
                    if (cachedSize != null) {
                        // When the key already carries a size, that size must match the requested
                        // one exactly; no scaling check is done.
                        if (cachedSize != size.toString()) {
                            return null
                        }
                    } else {
                        val isSampled = entry.b["coil#is_sampled"] as? Boolean
                        // Entries that were not sampled are reused as they are when the request
                        // has no defined size, or when precision is INEXACT.
                        if ((isSampled ?: false) || size != nu5.c && precision != ox4.INEXACT) {
                            val width = image.b()
                            val height = image.a()
                            val maxSize = if (image is s50) {
                                t42.E(request, e73.b) as nu5
                            } else {
                                nu5.c
                            }
                            val requestedWidthDimension = size.a
                            val requestedWidth =
                                if (requestedWidthDimension is ks1) requestedWidthDimension.a else Int.MAX_VALUE
                            val maxWidthDimension = maxSize.a
                            val dstWidth = Math.min(
                                requestedWidth,
                                if (maxWidthDimension is ks1) maxWidthDimension.a else Int.MAX_VALUE
                            )
                            val requestedHeightDimension = size.b
                            val requestedHeight =
                                if (requestedHeightDimension is ks1) requestedHeightDimension.a else Int.MAX_VALUE
                            val maxHeightDimension = maxSize.b
                            val dstHeight = Math.min(
                                requestedHeight,
                                if (maxHeightDimension is ks1) maxHeightDimension.a else Int.MAX_VALUE
                            )
                            var multiplier = dstWidth.toDouble() / width
                            val heightMultiplier = dstHeight.toDouble() / height
                            // When either target dimension is undefined (Int.MAX_VALUE), FIT is
                            // used whatever scale was requested.
                            val scaleOrdinal =
                                (if (dstWidth != Int.MAX_VALUE && dstHeight != Int.MAX_VALUE) scale else tg5.FIT)
                                    .ordinal
                            val difference: Int
                            // Scale ordinal 0 takes the larger of the two multipliers, and ordinal
                            // 1 takes the smaller. Example: a 200x100 cached image and a 100x100
                            // request give 0.5 and 1.0.
                            if (scaleOrdinal != 0) {
                                if (scaleOrdinal != 1) {
                                    td1.a()
                                    return null
                                }
                                if (multiplier < heightMultiplier) {
                                    difference = Math.abs(dstWidth - width)
                                } else {
                                    difference = Math.abs(dstHeight - height)
                                    multiplier = heightMultiplier
                                }
                            } else if (multiplier > heightMultiplier) {
                                difference = Math.abs(dstWidth - width)
                            } else {
                                difference = Math.abs(dstHeight - height)
                                multiplier = heightMultiplier
                            }
                            // A gap of one pixel is tolerated, so rounding in an earlier decode
                            // does not force a reload.
                            if (difference > 1) {
                                val precisionOrdinal = precision.ordinal
                                // Precision ordinal 0 demands an exact 1.0 multiplier. Ordinal 1
                                // accepts the entry whenever it only needs to shrink, as in the
                                // 200x100 to 100x100 case with multiplier 0.5.
                                if (precisionOrdinal != 0) {
                                    if (precisionOrdinal != 1) {
                                        td1.a()
                                        return null
                                    }
                                    if (!(multiplier <= 1.0)) {
                                        return null
                                    }
                                } else if (multiplier != 1.0) {
                                    return null
                                }
                            }
                        }
                    }
                    return entry
                }
            }
        }
        return null
    }

    fun createCacheKey(request: c73, data: Any, options: ok4, eventListener: r42): x24? {
        val readPolicy = request.i
        val extras = request.d
        if (readPolicy != rn0.DISABLED) {
            val keyers = (user as g75).d.c
            val count = keyers.size
            var index = 0
            var memoryKey: String?
            while (true) {
                if (index >= count) {
                    memoryKey = null
                    break
                }
                val pair = keyers[index] as eo4
                val keyer = pair.X as gj
                if ((pair.Y as c21).d(data)) {
                    // The first matching keyer that yields a non-null key wins. Later keyers are
                    // tried only if this one returns null.
                    memoryKey = when (keyer.a) {
                        0 -> {
                            val uri = data as i27
                            if (uri.c == "android.resource") {
                                val configuration = options.a.resources.configuration
                                // The night-mode bits of uiMode are part of the key, so the day
                                // and night variants of one resource never share a cache entry.
                                val nightMode = configuration.uiMode and 0x30
                                "$uri:$nightMode"
                            } else {
                                null
                            }
                        }

                        1 -> {
                            val uri = data as i27
                            val scheme = uri.c
                            // Only file paths or scheme-less URIs get a key. Assets, and requests
                            // that turn off e73.c, are never cached by this keyer.
                            if (scheme != null && scheme != "file" || uri.e == null) {
                                null
                            } else if (uri.c == "file" && p52.E(uri).firstOrNull() == "android_asset" ||
                                !(t42.F(options, e73.c) as Boolean)
                            ) {
                                null
                            } else {
                                val path = p52.B(uri)
                                if (path != null) {
                                    val fileSystem = options.f
                                    val lastModified = fileSystem.r(k73.z(path)).g as Long?
                                    "$uri-$lastModified"
                                } else {
                                    null
                                }
                            }
                        }

                        else -> (data as i27).a
                    }
                    if (memoryKey != null) {
                        break
                    }
                }
                index++
            }
            if (memoryKey == null) {
                return null
            }
            // When the e73.a list is non-empty, the request size becomes part of the key, so
            // results for different sizes get separate entries.
            if (!(t42.E(request, e73.a) as List<*>).isEmpty()) {
                val extrasWithSize = LinkedHashMap<String, String>(extras)
                extrasWithSize["coil#size"] = options.b.toString()
                return x24(memoryKey, extrasWithSize)
            }
            return x24(memoryKey, extras)
        }
        return null
    }

    fun onAudioSinkError(e: Exception) {
        il7.D("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (user as l04).J1
        val handler = eventDispatcher.a
        // With no handler the error is only logged and is never dispatched.
        if (handler != null) {
            handler.post(nw(eventDispatcher, e, 7.toByte()))
        }
    }

    /**
     * Returns true when a proxy host is set and the stored port is valid.
     */
    suspend fun isProxyConfigured(): Boolean {
        val settings = user as ProxySettings
        val host = settings.host.read()
        // A blank host means no proxy, whatever port is stored.
        if ((host as CharSequence).isBlank()) {
            return false
        }
        val port = settings.port.read()
        return NetworkUtils.isValidPort(port as Int?)
    }

    /**
     * Returns the string resource for a missing proxy server, or null when the proxy is set up.
     */
    suspend fun proxyErrorMessage(): Int? {
        if (isProxyConfigured()) {
            return null
        }
        return R.string.proxy_missing_server
    }

    fun createPermissionRequest(permissions: List<String>): or4 {
        val runtimePermissions = LinkedHashSet<String>()
        val specialTokens = LinkedHashSet<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        val activity = user as FragmentActivity
        val targetSdk = activity.applicationInfo.targetSdkVersion

        // Linked sets keep the caller's order and fold duplicate permissions into one entry.
        for (permission in permissions) {
            if (ur4.a.contains(permission)) {
                specialTokens.add(permission)
                continue
            }
            runtimePermissions.add(permission)
        }

        // On Q, and on R when the app targets below R, background location is requested like any
        // other runtime permission.
        if (specialTokens.contains("android.permission.ACCESS_BACKGROUND_LOCATION") &&
            (sdkVersion == Build.VERSION_CODES.Q ||
                (sdkVersion == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R))
        ) {
            specialTokens.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            runtimePermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // Notification permission is a normal runtime permission only when both the device and the
        // target SDK are 33 or higher.
        if (specialTokens.contains("android.permission.POST_NOTIFICATIONS") &&
            sdkVersion >= Build.VERSION_CODES.TIRAMISU && targetSdk >= 33
        ) {
            specialTokens.remove("android.permission.POST_NOTIFICATIONS")
            runtimePermissions.add("android.permission.POST_NOTIFICATIONS")
        }

        val request = or4()
        request.b = -1
        request.e = LinkedHashSet()
        request.f = LinkedHashSet()
        request.g = LinkedHashSet()
        request.h = LinkedHashSet()
        LinkedHashSet<String>()
        request.i = LinkedHashSet()
        request.j = LinkedHashSet()
        request.a = activity
        request.c = runtimePermissions
        request.d = specialTokens
        return request
    }

    fun producePointerEvent(event: fg4, positionCalculator: df): jh {
        val map = user as cv3
        val pointers = event.Y as ArrayList<*>
        val observations = cv3(pointers.size)
        val size = pointers.size
        for (index in 0 until size) {
            val item = pointers[index] as ww4
            val identity = item.a
            val previous = map.b(identity) as vw4?
            val oldStart: Long
            val oldPosition: Long
            val oldReady: Boolean
            // A pointer seen for the first time uses its own time and position as the previous
            // values, and is marked not ready.
            if (previous == null) {
                oldStart = item.b
                oldPosition = item.d
                oldReady = false
            } else {
                oldStart = previous.a
                oldReady = previous.c
                oldPosition = positionCalculator.P(previous.b)
            }

            val id = item.a
            observations.e(
                id, uw4(
                    id, item.b, item.d, item.e, item.f,
                    oldStart, oldPosition, oldReady,
                    item.g, item.i, item.j, item.k, item.l, item.m
                )
            )

            // Only pressed pointers are remembered. A released pointer is dropped, so its next
            // event counts as a new pointer.
            val down = item.e
            if (down) {
                map.e(identity, vw4(item.b, item.c, down))
            } else {
                map.f(identity)
            }
        }
        return jh(observations, event)
    }

    override fun D(
        view: View,
        insets: xh7,
        padding: dd7,
    ): xh7 {
        val impl = insets.a
        val systemInsets = impl.i(519)
        val cutoutInsets = impl.i(128)
        val rail = user as NavigationRailView
        // Each side is padded when its own override is set. If the override is null,
        // fitsSystemWindows decides.
        if (rail.o0 ?: rail.fitsSystemWindows) {
            padding.b += systemInsets.b
        }
        if (rail.p0 ?: rail.fitsSystemWindows) {
            padding.d += systemInsets.d
        }
        if (rail.q0 ?: rail.fitsSystemWindows) {
            // In right-to-left layouts the start edge is the right side, so the right inset is
            // used there. The larger of the system and cutout insets wins.
            val rtl = ed2.G(view)
            val start = padding.a
            if (rtl) {
                padding.a = maxOf(systemInsets.c, cutoutInsets.c) + start
            } else {
                padding.a = maxOf(systemInsets.a, cutoutInsets.a) + start
            }
        }
        view.setPaddingRelative(
            padding.a,
            padding.b,
            padding.c,
            padding.d
        )
        return insets
    }

    fun returnBufferToPool() {
        val holder = user as vz0
        val pool = vm0.c
        val array = holder.c.array()
        synchronized(pool) {
            val pooledSize = pool.b
            // The array is pooled only while the pooled total stays under nt.a. Otherwise it is
            // left for the garbage collector.
            if (array.size + pooledSize < nt.a) {
                pool.b = pooledSize + array.size / 2
                pool.a.addLast(array)
            }
        }
    }

    fun renderShapeTree(
        group: XmlElement,
        map: Map<String, RelationshipItem>,
        out: StringBuilder,
    ) {
        for (item in group.children) {
            val child = item as XmlElement
            when (child.name) {
                "sp" -> {
                    val body = child.findChild("txBody")
                    if (body != null) {
                        val ph = child.findChild("nvSpPr")?.findChild("nvPr")?.findChild("ph")
                        val type = ph?.attributes?.get("type") as String?
                        val isTitle = type == "title" || type == "ctrTitle"
                        val lines = body.findChildren("p").map { p -> runsToHtml(p) }
                            .filter { !it.isBlank() }
                        if (lines.isNotEmpty()) {
                            if (isTitle) {
                                out.append("<h2>").append(lines.joinToString("<br>")).append("</h2>")
                            } else {
                                lines.forEach { out.append("<p>").append(it).append("</p>") }
                            }
                        }
                    }
                }

                "pic" -> {
                    val blips = buildList<XmlElement> { XmlElement.collect("blip", this, child) }
                    for (blip in blips) {
                        val rid = blip.attributes["embed"] as String?
                        val path = if (rid != null) map[rid]?.takeIf { !it.external }?.target else null
                        if (path != null) {
                            val src = (user as ZipArchive).imageSource(path)
                            if (src != null) {
                                out.append("<img src=\"").append(src).append("\" alt=\"\">")
                            }
                        }
                    }
                }

                "graphicFrame" -> {
                    val tables = buildList<XmlElement> { XmlElement.collect("tbl", this, child) }
                    for (tbl in tables) {
                        out.append("<div class=\"table\"><table>")
                        for (tr in tbl.findChildren("tr")) {
                            out.append("<tr>")
                            for (tc in tr.findChildren("tc")) {
                                // Cells merged into a neighbour are not rendered
                                if (tc.attributes["hMerge"] as String? == "1" ||
                                    tc.attributes["vMerge"] as String? == "1"
                                ) continue
                                out.append("<td")
                                (tc.attributes["gridSpan"] as String?)?.toIntOrNull()?.takeIf { it > 1 }?.let {
                                    out.append(" colspan=\"").append(it).append('"')
                                }
                                (tc.attributes["rowSpan"] as String?)?.toIntOrNull()?.takeIf { it > 1 }?.let {
                                    out.append(" rowspan=\"").append(it).append('"')
                                }
                                out.append('>')
                                val cellParagraphs = tc.findChild("txBody")?.findChildren("p") ?: emptyList()
                                val cellText = cellParagraphs.map { runsToHtml(it) }.joinToString("<br>")
                                out.append(cellText)
                                out.append("</td>")
                            }
                            out.append("</tr>")
                        }
                        out.append("</table></div>")
                    }
                }

                "grpSp" -> renderShapeTree(child, map, out)
            }
        }
    }

    @Throws(bp4::class)
    fun onMasterElementStart(id: Int, contentPosition: Long, contentSize: Long) {
        val extractor = user as rz3
        extractor.q0!!
        when (id) {
            128 -> {
                extractor.k(id).h = null
                extractor.k(id).i = null
            }

            160 -> {
                extractor.f0 = false
                extractor.g0 = 0L
            }

            174 -> {
                val track = qz3()
                track.o = -1
                track.p = -1
                track.q = -1
                track.r = -1
                track.s = -1
                track.t = 0
                track.u = -1
                track.v = 0.0f
                track.w = 0.0f
                track.x = 0.0f
                track.y = null
                track.z = -1
                track.A = -1
                track.B = -1
                track.C = -1
                track.D = 1000
                track.E = 200
                track.F = -1.0f
                track.G = -1.0f
                track.H = -1.0f
                track.I = -1.0f
                track.J = -1.0f
                track.K = -1.0f
                track.L = -1.0f
                track.M = -1.0f
                track.N = -1.0f
                track.O = -1.0f
                track.Q = 1
                com.zenveria.app.R = -1
                track.S = -1
                track.T = 8000
                track.U = 0L
                track.V = 0L
                track.X = false
                track.b0 = true
                track.c0 = "eng"
                extractor.B = track
                track.a = extractor.y
            }

            187 -> if (!extractor.C) {
                extractor.g(id)
                extractor.H = -9223372036854775807L
            }

            19899 -> {
                extractor.D = -1
                extractor.E = -1L
            }

            20533 -> {
                extractor.h(id)
                extractor.B.j = true
            }

            408125543 -> {
                val segmentPosition = extractor.u
                // A repeated element at the same position is accepted. A second one at a different
                // position is rejected.
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw bp4.a("Multiple Segment elements not supported", null)
                }
                extractor.u = contentPosition
                extractor.t = contentSize
            }

            475249515 -> if (!extractor.C) {
                extractor.G = true
            }

            524531317 -> if (extractor.P != -1L && !extractor.S) {
                extractor.Q = true
            } else {
                extractor.m()
            }

            182 -> {
                val cuePoint = nz3()
                cuePoint.b = -9223372036854775807L
                cuePoint.c = -9223372036854775807L
                extractor.A = cuePoint
            }

            183 -> if (!extractor.C) {
                extractor.g(id)
                extractor.I = -1
                extractor.J = -1L
                extractor.K = -1L
            }
        }
    }

    @Throws(bp4::class)
    fun onStringElement(id: Int, value: String) {
        val extractor = user as rz3
        when (id) {
            133 -> extractor.k(id).h = value
            134 -> {
                extractor.h(id)
                extractor.B.c = value
            }

            17026 -> {
                // Only these two doc types are accepted, and any other value aborts parsing. The y
                // flag records whether the file is webm.
                if ("webm" != value && "matroska" != value) {
                    throw bp4.a("DocType $value not supported", null)
                }
                extractor.y = value == "webm"
            }

            17276 -> extractor.k(id).i = value
            21358 -> {
                extractor.h(id)
                extractor.B.b = value
            }

            2274716 -> {
                extractor.h(id)
                extractor.B.c0 = value
            }
        }
    }

    @Throws(bp4::class)
    fun onBinaryElement(id: Int, contentSize: Int, input: hd2) {
        val extractor = user as rz3
        val varintReader = extractor.b
        val tracks = extractor.c
        val idScratch = extractor.m
        val scratch = extractor.k
        if (id == 161 || id == 163) {
            // V tracks progress through one block: 0 means the track number is still to be read, 1
            // means the block header is next, and 2 means frames are being read. This lets a block
            // resume across calls.
            if (extractor.V == 0) {
                extractor.b0 = varintReader.b(input, false, true, 8).toInt()
                extractor.c0 = varintReader.b
                extractor.X = -9223372036854775807L
                extractor.V = 1
                scratch.J(0)
            }
            val track = tracks.get(extractor.b0) as qz3?
            if (track == null) {
                input.k(contentSize - extractor.c0)
                extractor.V = 0
                return
            }
            track.d0!!
            if (extractor.V == 1) {
                extractor.n(input, 3)
                // Lacing is read from bits 1 and 2 of the flags byte. 0 means a single frame, 1 is
                // the 255-run form, 2 is equal sizes and 3 is the varint-difference form.
                val lacing = (scratch.a[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    extractor.Z = 1
                    var sizes = extractor.a0
                    // The sizes array only grows, to at least double its old length, so it is
                    // reused across blocks. Entries past Z are left over from earlier blocks and
                    // are not meaningful.
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(maxOf(sizes.size * 2, 1))
                    }
                    extractor.a0 = sizes
                    // With no lacing there is one frame. Its size is the payload minus the track
                    // number varint (c0) and the 3 header bytes: two for the timecode and one for
                    // flags.
                    sizes[0] = contentSize - extractor.c0 - 3
                } else {
                    extractor.n(input, 4)
                    val frameCount = (scratch.a[3].toInt() and 0xff) + 1
                    extractor.Z = frameCount
                    var sizes = extractor.a0
                    if (sizes == null) {
                        sizes = IntArray(frameCount)
                    } else if (sizes.size < frameCount) {
                        sizes = IntArray(maxOf(sizes.size * 2, frameCount))
                    }
                    extractor.a0 = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte
                            var frame = 0
                            var totalSize = 0
                            var headerSize = 4
                            while (true) {
                                val last = extractor.Z - 1
                                val frameSizes = extractor.a0
                                if (frame >= last) {
                                    frameSizes[last] = contentSize - extractor.c0 - headerSize - totalSize
                                    break
                                }
                                frameSizes[frame] = 0
                                while (true) {
                                    val next = headerSize + 1
                                    extractor.n(input, next)
                                    val byteValue = scratch.a[headerSize].toInt() and 0xff
                                    val current = extractor.a0
                                    current[frame] += byteValue
                                    val frameSize = current[frame]
                                    if (byteValue != 255) {
                                        totalSize += frameSize
                                        frame++
                                        headerSize = next
                                        break
                                    }
                                    headerSize = next
                                }
                            }
                        } else {
                            if (lacing != 3) {
                                throw bp4.a("Unexpected lacing value: $lacing", null)
                            }
                            // EBML lacing: first size is a varint, later ones are signed differences
                            var frame = 0
                            var totalSize = 0
                            var headerSize = 4
                            while (true) {
                                val last = extractor.Z - 1
                                val frameSizes = extractor.a0
                                if (frame >= last) {
                                    frameSizes[last] = contentSize - extractor.c0 - headerSize - totalSize
                                    break
                                }
                                frameSizes[frame] = 0
                                var next = headerSize + 1
                                extractor.n(input, next)
                                if (scratch.a[headerSize].toInt() == 0) {
                                    throw bp4.a("No valid varint length mask found", null)
                                }
                                var bit = 0
                                var end = next
                                var value = 0L
                                while (true) {
                                    if (bit >= 8) {
                                        value = 0L
                                        end = next
                                        break
                                    }
                                    val mask = 1 shl (7 - bit)
                                    if ((scratch.a[headerSize].toInt() and mask) == 0) {
                                        bit++
                                        continue
                                    }
                                    end = next + bit
                                    extractor.n(input, end)
                                    value = (mask.inv() and (scratch.a[headerSize].toInt() and 0xff)).toLong()
                                    while (next < end) {
                                        value = (value shl 8) or (scratch.a[next].toInt() and 0xff).toLong()
                                        next++
                                    }
                                    if (frame > 0) {
                                        value -= (1L shl (bit * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                if (value < -2147483648L || value > 2147483647L) {
                                    // EBML lacing: after the first frame, the varint is biased so
                                    // that it can encode a negative difference. The bias is
                                    // 2^(7*(length)-1)-1, for example 63 for a one-byte varint. A
                                    // byte of 0x81 therefore gives 1 - 63 = -62, and that frame is
                                    // 62 bytes shorter than the one before.
                                    throw bp4.a("EBML lacing sample size out of range.", null)
                                }
                                var frameSize = value.toInt()
                                val current = extractor.a0
                                if (frame != 0) {
                                    frameSize += current[frame - 1]
                                }
                                current[frame] = frameSize
                                totalSize += frameSize
                                frame++
                                headerSize = end
                            }
                        }
                    } else {
                        // Fixed-size lacing splits the payload evenly. For example, 400 bytes over
                        // 4 frames gives 100 bytes each. Any remainder from the integer division
                        // is dropped.
                        val frameSize = contentSize - extractor.c0 - 4
                        val count = extractor.Z
                        Arrays.fill(sizes, 0, count, frameSize / count)
                    }
                }
                val header = scratch.a
                // header[0] is sign-extended before the shift, so the relative timecode is a
                // signed 16-bit value. For example, the bytes 0xFF 0xFE give -2, and a block can
                // sit slightly before its cluster time.
                val high = header[0].toInt() shl 8
                val relativeTimecode = (header[1].toInt() and 0xff) or high
                val clusterTimecode = extractor.T
                extractor.W = extractor.p(relativeTimecode.toLong()) + clusterTimecode
                extractor.d0 =
                    if (track.f != 1 && (id != 163 || (scratch.a[2].toInt() and 0x80) != 128)) 0 else 1
                extractor.V = 2
                extractor.Y = 0
            }
            if (id == 163) {
                while (extractor.Y < extractor.Z) {
                    val sampleSize = extractor.r(input, track, extractor.a0[extractor.Y], false)
                    val blockTime = extractor.W
                    // Each laced frame's time is advanced from the block time by its index times
                    // track.g / 1000.
                    extractor.i(track, extractor.Y * track.g / 1000 + blockTime, extractor.d0, sampleSize, 0)
                    extractor.Y++
                }
                extractor.V = 0
                return
            }
            while (extractor.Y < extractor.Z) {
                val sizes = extractor.a0
                sizes[extractor.Y] = extractor.r(input, track, sizes[extractor.Y], true)
                extractor.Y++
            }
            return
        }
        when (id) {
            165 -> {
                if (extractor.V == 2) {
                    val track = tracks.get(extractor.b0) as qz3
                    val blockAddId = extractor.e0
                    val supplementalData = extractor.r
                    // Supplemental block data is kept only for blockAddId 4 on V_VP9 tracks. All
                    // other block additions are skipped unread.
                    if (blockAddId != 4 || "V_VP9" != track.c) {
                        input.k(contentSize)
                        return
                    }
                    supplementalData.J(contentSize)
                    input.readFully(supplementalData.a, 0, contentSize)
                    // When f is false and the data begins with the f41.d prefix, the buffer is
                    // emptied. Any other content is left in place.
                    if (!extractor.f) {
                        val bytes = supplementalData.a
                        val prefix = f41.d
                        if (contentSize >= prefix.size) {
                            for (index in prefix.indices) {
                                if (bytes[index] != prefix[index]) {
                                    return
                                }
                            }
                            supplementalData.J(0)
                            return
                        }
                    }
                }
            }

            16877 -> {
                extractor.h(id)
                val track = extractor.B
                val codecId = track.i
                // Only these two codec id values keep this element's payload. For every other
                // codec the bytes are skipped.
                if (codecId != 1685485123 && codecId != 1685480259) {
                    input.k(contentSize)
                    return
                }
                val bytes = ByteArray(contentSize)
                track.P = bytes
                input.readFully(bytes, 0, contentSize)
            }

            16981 -> {
                extractor.h(id)
                val bytes = ByteArray(contentSize)
                extractor.B.k = bytes
                input.readFully(bytes, 0, contentSize)
            }

            18402 -> {
                val keyId = ByteArray(contentSize)
                input.readFully(keyId, 0, contentSize)
                extractor.h(id)
                extractor.B.l = cv6(1, 0, 0, keyId)
            }

            21419 -> {
                Arrays.fill(idScratch.a, 0.toByte())
                // Up to 4 bytes are right-aligned in a zeroed 4-byte buffer, so the value reads as
                // big-endian. For example, the 2 bytes 0x12 0x34 become 0x00001234.
                input.readFully(idScratch.a, 4 - contentSize, contentSize)
                idScratch.M(0)
                extractor.D = idScratch.B().toInt()
            }

            25506 -> {
                extractor.h(id)
                val bytes = ByteArray(contentSize)
                extractor.B.m = bytes
                input.readFully(bytes, 0, contentSize)
            }

            30322 -> {
                extractor.h(id)
                val bytes = ByteArray(contentSize)
                extractor.B.y = bytes
                input.readFully(bytes, 0, contentSize)
            }

            else -> throw bp4.a("Unexpected id: $id", null)
        }
    }

    @Throws(bp4::class)
    fun onIntegerElement(id: Int, value: Long) {
        val extractor = user as rz3
        when (id) {
            136 -> {
                extractor.h(id)
                extractor.B.b0 = value == 1L
            }

            137 -> extractor.k(id).e = value
            145 -> extractor.k(id).b = value
            146 -> extractor.k(id).c = value
            240 -> if (!extractor.C) {
                extractor.g(id)
                // -1 marks "not yet seen", so only the first value inside the current point is
                // kept.
                if (extractor.K == -1L) {
                    extractor.K = value
                }
            }

            241 -> if (!extractor.C) {
                extractor.g(id)
                if (extractor.J == -1L) {
                    extractor.J = value
                }
            }

            20529 -> if (value != 0L) {
                throw bp4.a("ContentEncodingOrder $value not supported", null)
            }

            20530 -> if (value != 1L) {
                throw bp4.a("ContentEncodingScope $value not supported", null)
            }

            29636 -> extractor.k(id).a = value
            29637 -> {
                extractor.h(id)
                extractor.B.e = value
            }

            131 -> {
                val trackType = value.toInt()
                extractor.h(id)
                // Type codes outside this table become -1.
                extractor.B.f = when (trackType) {
                    1 -> 2
                    2 -> 1
                    17 -> 3
                    33 -> 5
                    else -> -1
                }
            }

            152 -> extractor.k(id).d = value == 1L
            155 -> extractor.X = extractor.p(value)
            159 -> {
                extractor.h(id)
                extractor.B.Q = value.toInt()
            }

            176 -> {
                extractor.h(id)
                extractor.B.o = value.toInt()
            }

            179 -> if (!extractor.C) {
                extractor.g(id)
                extractor.H = extractor.p(value)
            }

            186 -> {
                extractor.h(id)
                extractor.B.p = value.toInt()
            }

            215 -> {
                extractor.h(id)
                extractor.B.d = value.toInt()
            }

            231 -> extractor.T = extractor.p(value)
            238 -> extractor.e0 = value.toInt()
            247 -> if (!extractor.C) {
                extractor.g(id)
                extractor.I = value.toInt()
            }

            251 -> extractor.f0 = true
            16871 -> {
                extractor.h(id)
                extractor.B.i = value.toInt()
            }

            16980 -> if (value != 3L) {
                throw bp4.a("ContentCompAlgo $value not supported", null)
            }

            17029 -> if (value < 1L || value > 2L) {
                throw bp4.a("DocTypeReadVersion $value not supported", null)
            }

            17143 -> if (value != 1L) {
                throw bp4.a("EBMLReadVersion $value not supported", null)
            }

            18401 -> if (value != 5L) {
                throw bp4.a("ContentEncAlgo $value not supported", null)
            }

            18408 -> if (value != 1L) {
                throw bp4.a("AESSettingsCipherMode $value not supported", null)
            }

            // The stored value is relative to the segment content position u, so u must already be
            // set for this to give an absolute position.
            21420 -> extractor.E = value + extractor.u
            21432 -> {
                val stereoMode = value.toInt()
                extractor.h(id)
                // Stereo mode values not listed here leave the track's previous setting unchanged.
                when (stereoMode) {
                    0 -> extractor.B.z = 0
                    1 -> extractor.B.z = 2
                    3 -> extractor.B.z = 1
                    15 -> extractor.B.z = 3
                }
            }

            21680 -> {
                extractor.h(id)
                extractor.B.r = value.toInt()
            }

            21682 -> {
                extractor.h(id)
                extractor.B.t = value.toInt()
            }

            21690 -> {
                extractor.h(id)
                extractor.B.s = value.toInt()
            }

            21930 -> {
                extractor.h(id)
                extractor.B.a0 = value == 1L
            }

            21938 -> {
                extractor.h(id)
                extractor.B.q = value.toInt()
            }

            21998 -> {
                extractor.h(id)
                extractor.B.h = value.toInt()
            }

            22186 -> {
                extractor.h(id)
                extractor.B.U = value
            }

            22203 -> {
                extractor.h(id)
                extractor.B.V = value
            }

            25188 -> {
                extractor.h(id)
                extractor.B.R = value.toInt()
            }

            30114 -> extractor.g0 = value
            30321 -> {
                extractor.h(id)
                when (value.toInt()) {
                    0 -> extractor.B.u = 0
                    1 -> extractor.B.u = 1
                    2 -> extractor.B.u = 2
                    3 -> extractor.B.u = 3
                }
            }

            2352003 -> {
                extractor.h(id)
                extractor.B.g = value.toInt()
            }

            2807729 -> extractor.v = value
            21945 -> {
                extractor.h(id)
                when (value.toInt()) {
                    1 -> extractor.B.C = 2
                    2 -> extractor.B.C = 1
                }
            }

            21946 -> {
                extractor.h(id)
                val transfer = j51.g(value.toInt())
                // j51 returns -1 for values it does not map, and in that case the track keeps its
                // earlier value.
                if (transfer != -1) {
                    extractor.B.B = transfer
                }
            }

            21947 -> {
                extractor.h(id)
                val colorSpace = j51.f(value.toInt())
                if (colorSpace != -1) {
                    extractor.B.A = colorSpace
                }
            }

            21948 -> {
                extractor.h(id)
                extractor.B.D = value.toInt()
            }

            21949 -> {
                extractor.h(id)
                extractor.B.E = value.toInt()
            }
        }
    }

    fun convertPresentation(): HtmlResult? {
        val archive = user as ZipArchive
        val presentation = archive.readXml("ppt/presentation.xml")
        if (presentation == null) {
            DocumentErrors.report("No ppt/presentation.xml")
            return null
        }
        val prRels = archive.readRelationships("ppt/presentation.xml")
        val slideIds = presentation.findChild("sldIdLst")?.findChildren("sldId") ?: emptyList()
        val slidePaths = ArrayList<String>()
        for (id in slideIds) {
            val rid = id.attributes["id"] as String?
            val path = if (rid != null) prRels[rid]?.target else null
            if (path != null) {
                slidePaths.add(path)
            }
        }
        // Slides keep the order of sldIdLst. Ids without a relationship, or whose part is missing
        // from the archive, are dropped.
        val slides = slidePaths.filter { archive.hasEntry(it) }
        if (slides.isEmpty()) {
            DocumentErrors.report("No slides")
            return null
        }
        val html = StringBuilder()
        val maxSlides = 300
        // At most 300 slides are rendered. The result is flagged as truncated when there were
        // more.
        val picked = slides.take(maxSlides)
        for ((idx, slidePath) in picked.withIndex()) {
            // Numbers count rendered slides from 1, so a slide whose XML cannot be read still gets
            // a numbered, empty section.
            html.append("<section class=\"slide\"><div class=\"slide-number\">").append(idx + 1)
                .append("</div>")
            val slideXml = archive.readXml(slidePath)
            if (slideXml != null) {
                val sr = archive.readRelationships(slidePath)
                slideXml.findChild("cSld")?.findChild("spTree")?.let { renderShapeTree(it, sr, html) }
            }
            html.append("</section>\n")
        }
        return HtmlResult(listOf(HtmlPart("", html.toString())), slides.size > maxSlides)
    }

    companion object {
        @JvmStatic
        fun wrapImage(image: r63?): zo5? {
            // A null image gives null rather than an empty wrapper.
            if (image == null) return null
            val tags = wf6.b
            return zo5(
                image,
                Size(image.b(), image.a()),
                vq0(jw(null, tags, image.G().d()))
            )
        }

        @JvmStatic
        fun runsToHtml(p: XmlElement): String {
            val tsb = StringBuilder()
            for (item in p.children) {
                val run = item as XmlElement
                when (run.name) {
                    "r", "fld" -> {
                        val textEl = run.findChild("t")
                        val raw = textEl?.children?.joinToString("") { (it as? String).orEmpty() }.orEmpty()
                        // Text is escaped before tags are added, so markup in run text cannot open
                        // elements.
                        val text = HtmlText.escape(raw)
                        val rPr = run.findChild("rPr")
                        // Only the value "1" turns bold or italic on. Bold wraps italic so that
                        // the tags close in the right order.
                        val bold = (rPr?.attributes?.get("b") as String?) == "1"
                        val italic = (rPr?.attributes?.get("i") as String?) == "1"
                        if (bold) tsb.append("<b>")
                        if (italic) tsb.append("<i>")
                        tsb.append(text)
                        if (italic) tsb.append("</i>")
                        if (bold) tsb.append("</b>")
                    }

                    "br" -> tsb.append("<br>")
                }
            }
            return tsb.toString()
        }

        @JvmStatic
        fun schedulePrefetch(dispatcher: Dispatcher, index: Int): om3 {
            val state = dispatcher.user as in3
            val snapshot = t42.D()
            val readObserver = snapshot?.e()
            val previous = t42.N(snapshot)
            // The state is read inside the snapshot scope. The previous state is restored in
            // finally even if the read throws.
            val value = try {
                (state.f as by5).value as dn3
            } finally {
                t42.a0(snapshot, previous, readObserver)
            }
            val prefetchState = state.p
            val constraints = value.j
            val highPriority = state.d
            val request = t73(index, value)
            // With no handle, nothing is scheduled and r42.V0 is returned.
            val handle = prefetchState.c ?: return r42.V0
            val scheduler = prefetchState.b
            val executor = handle.d0 as ry4
            val isFrameScheduler = executor is fj
            val prefetch = py4(handle, index, scheduler, request)
            prefetch.d0 = pc1(constraints)
            if (isFrameScheduler) {
                val frameScheduler = executor as fj
                if (highPriority) {
                    // High-priority work is queued with 1 and the rest with 0. The scheduler posts
                    // itself only when it is not already posted (Z).
                    frameScheduler.Y.add(e05(1, prefetch))
                } else {
                    frameScheduler.Y.add(e05(0, prefetch))
                }
                if (!frameScheduler.Z) {
                    frameScheduler.Z = true
                    frameScheduler.X.post(frameScheduler)
                }
            } else {
                executor.a(prefetch)
            }
            k90.N("compose:lazy:schedule_prefetch:index", index)
            return prefetch
        }
    }
}
