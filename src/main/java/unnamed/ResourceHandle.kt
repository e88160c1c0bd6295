package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.media.AudioManager
import android.opengl.Matrix
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.ProfileStore
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.math.sqrt

class ResourceHandle : FrameTarget {

    @JvmField
    val target: Any?

    @JvmField
    var extra: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var closed: Boolean = false

    constructor(matrix: BitMatrix, kind: Byte) {
        when (kind) {
            3.toByte() -> {
                val dimension = matrix.height
                // The dimension must be at least 21 and one more than a multiple of 4, e.g. 21, 25
                // or 29. Any other size throws.
                if (dimension < 21 || (dimension and 3) != 1) {
                    throw DecodeException.instance()
                }
                target = matrix
            }

            else -> {
                this.target = matrix
                // extra collects candidate patterns, and state is the five-run scratch array used
                // by findAlignmentPattern.
                this.extra = ArrayList<FinderPattern>()
                this.state = IntArray(5)
            }
        }
    }

    constructor(kind: Byte) {
        when (kind) {
            8.toByte() -> {
                this.target = Any()
                this.extra = ArrayList<Any?>()
                this.state = ArrayList<Any?>()
                this.closed = true
            }

            else -> {
                // Any other kind holds two 4x4 float matrices of 16 entries each.
                this.target = FloatArray(16)
                this.extra = FloatArray(16)
                this.state = RotationState(5.toByte())
            }
        }
    }

    constructor(activity: Activity, logger: Logger2, component: BrowserSettings, strict: Boolean) {
        target = activity
        extra = logger
        state = component
        closed = strict
    }

    constructor(activity: Activity, logger: Logger2, store: SettingsStore, strict: Boolean) {
        target = activity
        extra = logger
        state = store
        closed = strict
    }

    constructor(context: Context?, runnable: Runnable, disabled: Boolean?) {
        // With no context, no audio manager, or disabled set to true, every field stays null and
        // closed is false.
        val audioManager: AudioManager? = if (context == null) null else AudioUtils.getAudioManager(context)

        if (audioManager == null || disabled == true) {
            this.target = null
            this.closed = false
            this.extra = null
            this.state = null
        } else {
            val spatializer = audioManager.spatializer
            this.target = spatializer
            // closed records whether the immersive audio level was non-zero at construction.
            this.closed = spatializer.getImmersiveAudioLevel() != 0
            val looper = Looper.myLooper()
            // A Looper is required on the calling thread; requireNonNull throws otherwise. The
            // listener is registered through this thread's handler.
            val handler = Handler(Objects.requireNonNull(looper))
            this.extra = handler
            val listener = RunnableListener(runnable)
            this.state = listener
            spatializer.addOnSpatializerStateChangedListener(
                HandlerExecutor(
                    handler,
                    1.toByte()
                ), listener
            )
        }
    }

    constructor(
        context: Context,
        looper: Looper,
        callbackLooper: Looper,
        listener: StateListener?,
    ) {
        this.target = context.applicationContext
        // state queues work on looper, while the relay posts listener callbacks on callbackLooper.
        this.state = TaskQueue(Handler(looper, null))
        val callbackQueue = TaskQueue(Handler(callbackLooper, null))
        this.extra = CallbackRelay(this, callbackQueue, listener)
    }

    constructor(output: FrameTarget, parserFactory: ParserFactory) {
        this.target = output
        this.extra = parserFactory
        this.state = SparseArray<TranscodingSink>()
    }

    constructor(call: HttpCall, finder: Exchange2, codec: StreamCodec) {
        this.target = call
        this.extra = finder
        this.state = codec
    }

    constructor(cache: DiskCache, entry: CacheEditorState) {
        state = cache
        target = entry
        // Written flags exist only for entries that are not yet readable.
        extra = if (entry.readable) null else BooleanArray(2)
    }

    constructor(cache: CacheWriter, entry: CacheState) {
        state = cache
        target = entry
        extra = BooleanArray(2)
    }

    constructor(str: String, charset: Charset, isGs1: Boolean, level: CorrectionLevel) {
        this.target = str
        this.closed = isGs1
        this.extra = EncoderCache(str, charset)
        this.state = level
    }

    constructor(
        owner: SlotOwner?,
        slots: SubcomposeSlotsHolder,
        policy: SlotPolicy?,
    ) {
        target = owner
        extra = slots
        state = policy
        closed = true
    }

    companion object {
        @JvmField
        val DEFAULT_HOLDER: DefaultHolder2 = DefaultHolder2()

        /** Inverts the red, green and blue channels. */
        @JvmField
        val INVERT_MATRIX: FloatArray =
            floatArrayOf(
                -1.0f, 0.0f, 0.0f, 0.0f, 255.0f, // Red
                0.0f, -1.0f, 0.0f, 0.0f, 255.0f, // Green
                0.0f, 0.0f, -1.0f, 0.0f, 255.0f, // Blue
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f // Alpha
            )

        /** Doubles the contrast and lowers the brightness. */
        @JvmField
        val DARKEN_MATRIX: FloatArray =
            floatArrayOf(
                2.0f, 0.0f, 0.0f, 0.0f, -160.0f,
                0.0f, 2.0f, 0.0f, 0.0f, -160.0f,
                0.0f, 0.0f, 2.0f, 0.0f, -160.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            )

        /**
         * This skips the square root, so the result is only useful for comparing distances.
         */
        @JvmStatic
        fun squaredDistance(first: FinderPattern, second: FinderPattern): Double {
            val dx = (first.x - second.x).toDouble()
            val dy = (first.y - second.y).toDouble()
            return dy * dy + dx * dx
        }

        @JvmStatic
        fun addEdge(edges: Array<Array<Array<EncodeNode?>>>, position: Int, edge: EncodeNode) {
            // Edges are stored at the position where they end: the start position plus the
            // characters they consume.
            val slots = edges[position + edge.characterLength][edge.encoderIndex]
            val mode = edge.mode
            val ordinal = mode.ordinal
            // The mode ordinal picks the slot: 6 gives 0, 2 gives 1, 1 gives 2, 4 gives 3. Any
            // other ordinal fails.
            var slot = 2
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 6) {
                            ArgumentErrors.failWith(mode, "Illegal mode ")
                            return
                        }
                        slot = 0
                    } else {
                        slot = 3
                    }
                } else {
                    slot = 1
                }
            }
            val existing = slots[slot]
            // The cheaper edge is kept. On equal cost the existing edge stays.
            if (existing == null || existing.cost > edge.cost) {
                slots[slot] = edge
            }
        }

        @JvmStatic
        fun finishExchange(handle: ResourceHandle, isSocket: Boolean, e: IOException?, mask: Int): IOException? {
            // A clear bit in mask means that side has finished: bit 4 for the response, bit 8 for
            // the request. isSocket sends each side to one of two pairs of flags.
            val responseDone = (mask and 4) == 0
            val requestDone = (mask and 8) == 0
            // The failure is recorded before messageDone runs, so closed is already set by then.
            if (e != null) handle.reportFailure(e)
            return (handle.target as HttpCall).messageDone(
                handle,
                requestDone && !isSocket,
                responseDone && !isSocket,
                responseDone && isSocket,
                requestDone && isSocket,
                e
            )
        }

        @JvmStatic
        fun isEncodable(mode: EncodingMode, c: Char): Boolean {
            // Ordinal 1 accepts only digits 0-9. Ordinal 2 looks the character up in the
            // alphanumeric table, and codes 96 and above are rejected. Ordinal 4 accepts any
            // character, and ordinal 6 defers to the kanji check. Other ordinals return false.
            val ordinal = mode.ordinal
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 6) {
                            return false
                        }
                        return CharTables.isKanji(c.toString())
                    }
                } else {
                    val code = c.code
                    return (if (code < 96) CharTables.alphanumericCodes[code] else -1) != -1
                }
            } else if (c < '0' || c > '9') {
                return false
            }
            return true
        }

        /** Returns the center of a 1:1:3:1:1 run that ends at [end]. */
        @JvmStatic
        fun centerFromRun(runs: IntArray, end: Int): Float {
            // E.g. runs 1,1,3,1,1 ending at 20 give 20 - 1 - 1 - 1.5 = 16.5.
            return (end - runs[4] - runs[3].toFloat() - (runs[2] / 2.0f))
        }

        @JvmStatic
        fun computeRotation(out: FloatArray, source: FloatArray) {
            // Only a rotation about the y axis is kept: (source[8], source[10]) is normalized into
            // entries 0, 2, 8 and 10. If both are zero, the division yields NaN.
            Matrix.setIdentityM(out, 0)
            val length = sqrt((source[10] * source[10] + source[8] * source[8]).toDouble())
                .toFloat()
            out[0] = source[10] / length
            val cos = out[0]
            out[2] = source[8] / length
            out[8] = -source[8] / length
            out[10] = cos
        }

        @JvmStatic
        fun shouldOverrideUrl(view: WebView, url: String, headers: Map<String, String>): Boolean {
            // Schemes other than network, file, about, data and javascript are consumed here and
            // never loaded.
            if (!URLUtil.isNetworkUrl(url)
                && !URLUtil.isFileUrl(url)
                && !URLUtil.isAboutUrl(url)
                && !URLUtil.isDataUrl(url)
                && !URLUtil.isJavaScriptUrl(url)
            ) {
                return true
            }
            // With no extra headers the WebView loads the URL itself. Otherwise the URL is loaded
            // again with the headers, and the original navigation is consumed.
            if (headers.isEmpty()) {
                return false
            }
            view.loadUrl(url, headers)
            return true
        }

        @JvmStatic
        fun isFinderRatio(runs: IntArray): Boolean {
            var totalFinderSize = 0
            for (i in 0..4) {
                val count: Int = runs[i]
                if (count == 0) {
                    return false
                }
                totalFinderSize += count
            }
            // Fewer than 7 pixels cannot give at least one pixel per module.
            if (totalFinderSize < 7) {
                return false
            }
            val moduleSize = totalFinderSize / 7.0f
            // E.g. total 14 gives module 2. Each outer run needs |2 - r| < 1, so only 2 passes;
            // the center needs |6 - r| < 3, so 4 to 8 pass.
            val maxVariance = moduleSize / 2.0f
            // Allow less than 50% variance from 1-1-3-1-1 proportions
            return Math.abs(moduleSize - runs[0]) < maxVariance
                    && Math.abs(moduleSize - runs[1]) < maxVariance
                    && Math.abs(moduleSize * 3.0f - runs[2]) < 3.0f * maxVariance
                    && Math.abs(moduleSize - runs[3]) < maxVariance
                    && Math.abs(moduleSize - runs[4]) < maxVariance
        }

        @JvmStatic
        fun versionForSize(size: Int): QrVersion {
            val ordinal = FormatBits.ordinalOf(size)
            if (ordinal != 0) {
                if (ordinal != 1) {
                    return QrVersion.forNumber(40)
                }
                return QrVersion.forNumber(26)
            }
            return QrVersion.forNumber(9)
        }
    }

    fun encodeSegment(version: QrVersion, edges: Array<Array<Array<EncodeNode?>>>, position: Int, previous: EncodeNode?) {
        val s = target as String
        val cache = extra as EncoderCache
        val encoders = cache.encoders
        var end = encoders.size
        var start = cache.priorityIndex
        // A non-negative priorityIndex limits byte mode to that one encoder when it can encode the
        // character. Otherwise every encoder is tried, starting from 0.
        if (start < 0) {
            start = 0
        } else {
            val nextCharAsString = s[position].toString()
            if (encoders[start].canEncode(nextCharAsString)) {
                end = start + 1
            } else {
                start = 0
            }
        }
        for (j in start until end) {
            val nextCharAsString = s[position].toString()
            if (encoders[j].canEncode(nextCharAsString)) {
                addEdge(edges, position, EncodeNode(this, EncodingMode.BYTE, position, j, 1, previous, version))
            }
        }
        val nextChar = s[position]
        if (isEncodable(EncodingMode.KANJI, nextChar)) {
            addEdge(edges, position, EncodeNode(this, EncodingMode.KANJI, position, 0, 1, previous, version))
        }
        val length = s.length
        val nextChar1 = s[position]
        if (isEncodable(EncodingMode.ALPHANUMERIC, nextChar1)) {
            // Alphanumeric consumes two characters when the next one also qualifies, and numeric
            // up to three. E.g. "123A" at position 0 gives a numeric edge of length 3.
            val modeSize =
                if (position + 1 < length && isEncodable(EncodingMode.ALPHANUMERIC, s[position + 1])) 2 else 1
            addEdge(ds = edges, position = position, edge = EncodeNode(this, EncodingMode.ALPHANUMERIC, position, 0, modeSize, previous, version))
        }
        val nextChar2 = s[position]
        if (isEncodable(EncodingMode.NUMERIC, nextChar2)) {
            val numericModeSize =
                if (position + 1 < length && isEncodable(EncodingMode.NUMERIC, s[position + 1])
                ) {
                    if (position + 2 < length && isEncodable(EncodingMode.NUMERIC, s[position + 2])
                    ) 3 else 2
                } else {
                    1
                }
            addEdge(edges, position, EncodeNode(this, EncodingMode.NUMERIC, position, 0, numericModeSize, previous, version))
        }
    }

    /** Cross-checks a candidate finder pattern vertically, horizontally and diagonally, then records it. */
    fun findAlignmentPattern(
        row: Int,
        endColumn: Int,
        stateCount: IntArray,
    ): Boolean {
        val patterns = extra as ArrayList<FinderPattern>
        val totalSize = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4]
        val centerColumn = centerFromRun(stateCount, endColumn).toInt()
        val maxCount = stateCount[2]
        val image = target as BitMatrix
        val height = image.height
        val counts = state as IntArray
        // counts is the shared state array, reused by all three passes and zeroed before each one,
        // so its contents after this call are only scratch.
        Arrays.fill(counts, 0)

        // Vertical cross-check through the candidate column.
        val centerY: Float = run vertical@{
            var y = row
            while (y >= 0 && image.get(centerColumn, y)) {
                counts[2]++
                y--
            }
            if (y < 0) return@vertical Float.NaN
            while (y >= 0 && !image.get(centerColumn, y)) {
                // Each outer run is capped by the width of the center run from the horizontal
                // scan; a longer run rejects the candidate.
                if (counts[1] > maxCount) break
                counts[1]++
                y--
            }
            if (y < 0 || counts[1] > maxCount) return@vertical Float.NaN
            while (y >= 0 && image.get(centerColumn, y)) {
                if (counts[0] > maxCount) break
                counts[0]++
                y--
            }
            if (counts[0] > maxCount) return@vertical Float.NaN
            y = row + 1
            while (y < height && image.get(centerColumn, y)) {
                counts[2]++
                y++
            }
            if (y == height) return@vertical Float.NaN
            while (y < height && !image.get(centerColumn, y)) {
                if (counts[3] >= maxCount) break
                counts[3]++
                y++
            }
            if (y == height || counts[3] >= maxCount) return@vertical Float.NaN
            while (y < height && image.get(centerColumn, y)) {
                if (counts[4] >= maxCount) break
                counts[4]++
                y++
            }
            val runTotal = counts[0] + counts[1] + counts[2] + counts[3] + counts[4]
            // The vertical run total must be within 40% of the horizontal total: |diff| * 5 <
            // total * 2. E.g. total 35 allows a difference of at most 13.
            if (counts[4] < maxCount && Math.abs(runTotal - totalSize) * 5 < totalSize * 2 && isFinderRatio(counts)) {
                centerFromRun(counts, y)
            } else {
                Float.NaN
            }
        }

        if (!centerY.isNaN()) {
            val centerRow = centerY.toInt()
            val maxHorizontal = stateCount[2]
            val width = image.width
            Arrays.fill(counts, 0)

            // Horizontal cross-check through the vertical center.
            val centerX: Float = run horizontal@{
                var x = centerColumn
                while (x >= 0 && image.get(x, centerRow)) {
                    counts[2]++
                    x--
                }
                if (x < 0) return@horizontal Float.NaN
                while (x >= 0 && !image.get(x, centerRow)) {
                    if (counts[1] > maxHorizontal) break
                    counts[1]++
                    x--
                }
                if (x < 0 || counts[1] > maxHorizontal) return@horizontal Float.NaN
                while (x >= 0 && image.get(x, centerRow)) {
                    if (counts[0] > maxHorizontal) break
                    counts[0]++
                    x--
                }
                if (counts[0] > maxHorizontal) return@horizontal Float.NaN
                x = centerColumn + 1
                while (x < width && image.get(x, centerRow)) {
                    counts[2]++
                    x++
                }
                if (x == width) return@horizontal Float.NaN
                while (x < width && !image.get(x, centerRow)) {
                    if (counts[3] >= maxHorizontal) break
                    counts[3]++
                    x++
                }
                if (x == width || counts[3] >= maxHorizontal) return@horizontal Float.NaN
                while (x < width && image.get(x, centerRow)) {
                    if (counts[4] >= maxHorizontal) break
                    counts[4]++
                    x++
                }
                val runTotal = counts[0] + counts[1] + counts[2] + counts[3] + counts[4]
                // This pass is stricter than the vertical one, within 20%: total 35 allows a
                // difference of at most 6.
                if (counts[4] < maxHorizontal && Math.abs(runTotal - totalSize) * 5 < totalSize && isFinderRatio(counts)) {
                    centerFromRun(counts, x)
                } else {
                    Float.NaN
                }
            }

            if (!centerX.isNaN()) {
                // Diagonal cross-check through the found center.
                val column = centerX.toInt()
                Arrays.fill(counts, 0)
                var offset = 0
                // Walks up and to the left from the center; the checks on centerRow and column
                // keep both coordinates at zero or above.
                while (centerRow >= offset && column >= offset && image.get(column - offset, centerRow - offset)) {
                    counts[2]++
                    offset++
                }
                if (counts[2] != 0) {
                    while (centerRow >= offset && column >= offset && !image.get(column - offset, centerRow - offset)) {
                        counts[1]++
                        offset++
                    }
                    if (counts[1] != 0) {
                        while (centerRow >= offset && column >= offset && image.get(column - offset, centerRow - offset)) {
                            counts[0]++
                            offset++
                        }
                        if (counts[0] != 0) {
                            val maxRow = image.height
                            val maxColumn = image.width
                            var step = 1
                            while (true) {
                                val y = centerRow + step
                                if (y >= maxRow) {
                                    break
                                }
                                val x = column + step
                                if (x >= maxColumn || !image.get(x, y)) {
                                    break
                                }
                                counts[2]++
                                step++
                            }
                            while (true) {
                                val y = centerRow + step
                                if (y >= maxRow) {
                                    break
                                }
                                val x = column + step
                                if (x >= maxColumn || image.get(x, y)) {
                                    break
                                }
                                counts[3]++
                                step++
                            }
                            if (counts[3] == 0) {
                                return false
                            }
                            while (true) {
                                val y = centerRow + step
                                if (y >= maxRow) {
                                    break
                                }
                                val x = column + step
                                if (x >= maxColumn || !image.get(x, y)) {
                                    break
                                }
                                counts[4]++
                                step++
                            }
                            if (counts[4] == 0) {
                                return false
                            }
                            var diagonalTotal = 0
                            for (i in 0 until 5) {
                                val count = counts[i]
                                if (count == 0) {
                                    return false
                                }
                                diagonalTotal += count
                            }
                            if (diagonalTotal < 7) {
                                return false
                            }
                            val moduleSize = diagonalTotal / 7.0f
                            // The diagonal allows more skew than isFinderRatio: about 75% of a
                            // module per run instead of 50%.
                            val maxVariance = moduleSize / 1.333f
                            if (Math.abs(moduleSize - counts[0]) < maxVariance
                                && Math.abs(moduleSize - counts[1]) < maxVariance
                                && Math.abs(moduleSize * 3.0f - counts[2]) < 3.0f * maxVariance
                                && Math.abs(moduleSize - counts[3]) < maxVariance
                                && Math.abs(moduleSize - counts[4]) < maxVariance
                            ) {
                                // The module size comes from the horizontal run total, not the
                                // diagonal one.
                                val estimatedModuleSize = totalSize / 7.0f
                                for (index in 0 until patterns.size) {
                                    val pattern = patterns[index]
                                    val size = pattern.estimatedModuleSize
                                    val patternX = pattern.x
                                    val patternY = pattern.y
                                    // A hit within one module of a known pattern on both axes,
                                    // with a similar size, is merged into that pattern instead of
                                    // being added.
                                    if (Math.abs(centerY - patternY) <= estimatedModuleSize
                                        && Math.abs(centerX - patternX) <= estimatedModuleSize
                                    ) {
                                        val difference = Math.abs(estimatedModuleSize - size)
                                        if (difference <= 1.0f || difference <= size) {
                                            val count = pattern.count
                                            val newCount = count + 1
                                            val weight = count.toFloat()
                                            val divisor = newCount.toFloat()
                                            // Count-weighted average. E.g. a pattern at x = 100
                                            // seen twice plus a new hit at x = 103 moves to (200 +
                                            // 103) / 3 = 101.
                                            val combinedSize = (weight * pattern.estimatedModuleSize + estimatedModuleSize) / divisor
                                            patterns[index] = FinderPattern(
                                                (patternX * weight + centerX) / divisor,
                                                (patternY * weight + centerY) / divisor,
                                                combinedSize,
                                                newCount
                                            )
                                            return true
                                        }
                                    }
                                }
                                // No match was found, so the hit is added as a new pattern seen
                                // once.
                                patterns.add(FinderPattern(centerX, centerY, estimatedModuleSize, 1))
                                return true
                            }
                            return false
                        }
                    }
                }
            }
        }
        return false
    }

    /** Reads the format information from both copies in the symbol and caches it. */
    fun readFormat(): FormatInfo {
        (state as FormatInfo?)?.let {
            return it
        }
        var maskedFormatInfo2 = 0
        var maskedFormatInfo1 = 0
        // getBit shifts the word left, so the first module read ends up as the most significant
        // bit.
        for (i in 0..5) {
            maskedFormatInfo1 = getBit(i, 8, maskedFormatInfo1)
        }
        // The first copy runs along row 8 from the corner, then up column 8, skipping index 6 on
        // both axes.
        maskedFormatInfo1 = getBit(8, 7, getBit(8, 8, getBit(7, 8, maskedFormatInfo1)))
        for (j in 5 downTo 0) {
            maskedFormatInfo1 = getBit(8, j, maskedFormatInfo1)
        }
        // The second copy reads column 8 upward for 7 modules, then row 8 for the last 8 columns.
        // E.g. dimension 21: y from 20 down to 14, then x from 13 to 20.
        val dimension = (target as BitMatrix).height
        val jMin: Int = dimension - 7
        var j: Int = dimension - 1
        while (j >= jMin) {
            maskedFormatInfo2 = getBit(8, j, maskedFormatInfo2)
            j--
        }
        j = dimension - 8
        while (j < dimension) {
            maskedFormatInfo2 = getBit(j, 8, maskedFormatInfo2)
            j++
        }
        // If neither copy decodes, both words are retried XOR 0x5412 before the decode fails.
        var formatInfo = FormatInfo.decode(maskedFormatInfo1, maskedFormatInfo2)
        if (formatInfo == null) {
            formatInfo = FormatInfo.decode(maskedFormatInfo1 xor 0x5412, maskedFormatInfo2 xor 0x5412)
        }
        state = formatInfo
        if (formatInfo != null) {
            return formatInfo
        } else {
            throw DecodeException.instance()
        }
    }

    fun hasConsistentPatterns(): Boolean {
        val possibleFinderPatternSet = extra as ArrayList<FinderPattern>
        val total = possibleFinderPatternSet.size
        var estimatedModuleSum = 0.0f
        var stableFinderPatternsCount = 0
        for (centerPattern in possibleFinderPatternSet) {
            // Only patterns confirmed at least twice count as stable, and at least three stable
            // patterns are required.
            if (centerPattern.count >= 2) {
                stableFinderPatternsCount++
                estimatedModuleSum += centerPattern.estimatedModuleSize
            }
        }
        if (stableFinderPatternsCount < 3) {
            return false
        }

        // and that they're all close in size to the average module size estimation
        val averageModuleSize = estimatedModuleSum / total
        var totalModuleSizeDeviation = 0.0f
        for (centerPattern in possibleFinderPatternSet) {
            totalModuleSizeDeviation += Math.abs(centerPattern.estimatedModuleSize - averageModuleSize)
        }
        // The total deviation across all patterns must be at most 5% of the stable size sum. E.g.
        // a sum of 12 allows 0.6.
        return totalModuleSizeDeviation <= estimatedModuleSum * 0.05f
    }

    override fun flush() {
        val sinks = state as SparseArray<TranscodingSink>
        (target as FrameTarget).flush()
        // closed is set once obtain sees a type other than 3 or 5. From then on every flush marks
        // all wrapped sinks as ended.
        if (closed) {
            for (i in 0..<sinks.size()) sinks.valueAt(i).tracksEnded = true
        }
    }

    override fun obtain(id: Int, type: Int): TrackSink {
        val sinks = state as SparseArray<TranscodingSink>
        val output = target as FrameTarget
        // Any type except 3 or 5 sets closed, which makes later flushes end the wrapped tracks.
        if (type != 3 && type != 5) {
            closed = true
        }
        // Only type 3 outputs are wrapped, once per id.
        if (type != 3) {
            return output.obtain(id, type)
        }
        val existing = sinks.get(id)
        if (existing != null) {
            return existing
        }
        val created = TranscodingSink(output.obtain(id, type), extra as ParserFactory)
        sinks.put(id, created)
        return created
    }

    override fun setSink(positionMap: PositionMap?) {
        (target as FrameTarget).setSink(positionMap)
    }

    @Throws(SocketException::class)
    fun acquireConnection(): UpgradedStreams? {
        val call = target as HttpCall
        // This runs only once. A second call, or a call after an earlier timeout exit, goes to
        // StateErrors.fail and returns null.
        if (!call.timeoutEarlyExit) {
            call.timeoutEarlyExit = true
            call.timeout.exit()
            synchronized(call) {
                // The exchange must exist, with neither body open, the call not released and still
                // expecting exchanges. Both directions are then marked open and no further
                // exchanges are expected.
                check(call.exchange != null)
                check(!call.sinkOpen && !call.sourceOpen)
                check(!call.released)
                check(call.expectMoreExchanges)
                call.expectMoreExchanges = false
                call.sinkOpen = true
                call.sourceOpen = true
            }
            val carrier = (state as StreamCodec).carrier()
            val connection = carrier as PooledConnection
            // A socket timeout of 0 lets reads block with no limit. The connection also accepts no
            // new exchanges.
            connection.socket.setSoTimeout(0)
            connection.noNewExchanges()
            return UpgradedStreams(this)
        }
        StateErrors.fail("Check failed.")
        return null
    }

    fun getTunnel(): PooledConnection? {
        val carrier = (state as StreamCodec).carrier()
        // Only a PooledConnection carrier can serve a tunnel. Anything else goes to
        // StateErrors.fail and returns null.
        val connection: PooledConnection? = if (carrier is PooledConnection) carrier else null
        if (connection != null) return connection
        StateErrors.fail("no connection for CONNECT tunnels")
        return null
    }

    @Throws(IOException::class)
    fun getResponse(expectContinue: Boolean): ResponseHolder? {
        try {
            val response: ResponseHolder? = (state as StreamCodec).readResponseHeaders(expectContinue)
            // readResponseHeaders may return null, and only a non-null holder gets this exchange
            // attached.
            if (response != null) {
                response.exchange = this
            }
            return response
        } catch (e: IOException) {
            // The failure is recorded on the carrier before it is rethrown to the caller.
            reportFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun openResponseBody(response: HttpResponse): RealBody {
        try {
            val contentType = HttpResponse.header(response, "Content-Type")
            val contentLength = (state as StreamCodec).reportedContentLength(response)
            val rawSource = (state as StreamCodec).openResponseBodySource(response)
            val source = ResponseBodySource(this, rawSource, contentLength, false)
            return RealBody(contentType, contentLength, BufferedSourceImpl(source))
        } catch (e: IOException) {
            reportFailure(e)
            throw e
        }
    }

    fun reportFailure(e: IOException) {
        // closed marks that this exchange has seen an I/O failure.
        closed = true
        (state as StreamCodec).carrier().trackFailure(target as HttpCall, e)
    }

    fun setRegistered(registered: Boolean) {
        // closed mirrors the registration state, so repeating the same value posts nothing.
        if (registered == closed) {
            return
        }
        val queue = state as TaskQueue
        if (registered) {
            // Task 0 is posted on register and task 1 on unregister. Both run later on the queue's
            // looper.
            queue.post(StateTask(this, 0.toByte()))
            closed = true
            return
        }
        queue.post(StateTask(this, 1.toByte()))
        closed = false
    }

    fun abort() {
        val cache = state as DiskCache
        synchronized(cache) {
            // A second abort or commit fails this check. The edit completes only while this handle
            // is still the entry's editor, and closed is set either way.
            check(!closed)
            if ((target as CacheEditorState).currentEditor == this) {
                cache.completeEdit(this, false)
            }
            closed = true
        }
    }

    fun commit() {
        val cache = state as DiskCache
        synchronized(cache) {
            // The same rules as abort apply, but the edit completes as a success.
            check(!closed)
            if ((target as CacheEditorState).currentEditor == this) {
                cache.completeEdit(this, true)
            }
            closed = true
        }
    }

    fun detach() {
        val entry = target as CacheEditorState
        if (entry.currentEditor == this) {
            // If the cache is already closed, the edit is aborted now. Otherwise the entry is
            // marked as a zombie.
            val cache = state as DiskCache
            if (cache.closed) {
                cache.completeEdit(this, false)
                return
            }
            entry.zombie = true
        }
    }

    fun newSink(index: Int): DataSink {
        val cache = state as DiskCache
        val sink: DataSink
        synchronized(cache) {
            check(!closed)
            val entry = target as CacheEditorState
            if (entry.currentEditor == this) {
                // Readable entries have no written flags. Others record the index, which must be 0
                // or 1, before the file is opened.
                if (!entry.readable) {
                    val written = extra as BooleanArray
                    written[index] = true
                }
                val file = entry.dirtyFiles[index] as FilePath
                val fileSink: DataSink
                try {
                    fileSink = cache.fileSystem.sink(file, false)
                } catch (e: FileNotFoundException) {
                    // A missing file yields a sink that discards writes instead of throwing.
                    return DiscardingSink()
                }
                return ErrorCatchingSink(fileSink, EditCallback(cache, this, 5.toByte()))
            }
            // A handle that is no longer the entry's editor also gets a discarding sink.
            sink = DiscardingSink()
        }
        return sink
    }

    fun finishEdit(success: Boolean) {
        val cache = state as CacheWriter
        synchronized(cache.lock) {
            // A second call throws IllegalStateException with "editor is closed".
            check(!closed) { "editor is closed" }
            if ((target as CacheState).currentEditor == this) {
                cache.completeEdit(this, success)
            }
            closed = true
        }
    }

    fun dirtyFile(index: Int): FilePath {
        val cache = state as CacheWriter
        val file: FilePath
        synchronized(cache.lock) {
            check(!closed) { "editor is closed" }
            (extra as BooleanArray)[index] = true
            val path = (target as CacheState).dirtyFiles[index] as FilePath
            FileUtils.createFile(cache.fileSystem, path)
            file = path
        }
        return file
    }

    @Throws(EncodingException::class)
    fun encode(version: QrVersion): ResultList {
        val s = target as String
        // target must hold at least one character, because the first step reads s[0].
        val count = s.length
        val encoderCache = extra as EncoderCache
        val encoders = encoderCache.encoders
        val encoderCount = encoders.size
        val modeSlots: Int = 4

        // edges[position][encoder][mode slot] holds the cheapest path reaching that position.
        val edges: Array<Array<Array<EncodeNode?>>> =
            Array(count + 1) { Array(encoderCount) { arrayOfNulls<EncodeNode>(modeSlots) } }

        // Positions are visited in increasing order, and edges always end after they start, so
        // every node at i is final before it is extended.
        encodeSegment(version, edges, 0, null)
        run {
            var i = 1
            while (i <= count) {
                for (j in encoders.indices) {
                    for (k in 0..<modeSlots) {
                        val node: EncodeNode? = edges[i][j][k]
                        // Nodes that already reach the end of the input are not extended.
                        if (node != null && i < count) {
                            encodeSegment(version, edges, i, node)
                        }
                    }
                }
                i++
            }
        }

        // Pick the cheapest edge that reaches the end of the input.
        var minimumCost = Int.MAX_VALUE
        var minEncoderIndex = -1
        var minSlotIndex = -1
        for (i in encoders.indices) {
            for (j in 0..<modeSlots) {
                val node: EncodeNode? = edges[count][i][j]
                if (node != null && node.cost < minimumCost) {
                    minimumCost = node.cost
                    minEncoderIndex = i
                    minSlotIndex = j
                }
            }
        }
        // If no edge reaches count, no mode combination could encode the string.
        if (minEncoderIndex >= 0) {
            return ResultList(
                this,
                version,
                edges[count][minEncoderIndex][minSlotIndex]
            )
        } else {
            throw EncodingException(
                MiscUtils.concat(
                    "Internal error: failed to encode \"",
                    s,
                    "\""
                )
            )
        }
    }

    fun applyMask() {
        // This does nothing until readFormat has cached format information.
        val formatInfo = state as FormatInfo? ?: return
        val dataMask = FormatBits.allValues(8)[formatInfo.dataMask]
        val matrix = this.target as BitMatrix
        val dimension = matrix.height
        for (row in 0..<dimension) {
            for (column in 0..<dimension) {
                if (MiscUtils.isMasked(dataMask, row, column)) matrix.flip(column, row)
            }
        }
    }

    /**
     * Appends one module as the new lowest bit. When closed is set, x and y are swapped, so the
     * same reads walk the matrix transposed.
     */
    fun getBit(x: Int, y: Int, bits: Int): Int {
        val matrix = target as BitMatrix
        return (bits shl 1) or if (if (closed) matrix.get(y, x) else matrix.get(x, y)) 1 else 0
    }

    fun readVersion(): QrVersion {
        (extra as QrVersion?)?.let {
            return it
        }
        val dimension = (target as BitMatrix).height
        // E.g. dimension 45 gives (45 - 17) / 4 = 7. Up to 6 the version follows from the size
        // alone, and no version bits are read.
        val provisionalVersion = (dimension - 17) / 4
        if (provisionalVersion <= 6) {
            return QrVersion.forNumber(provisionalVersion)
        }
        // The first block is 6 rows by 3 columns, with x from dimension - 9 down to dimension -
        // 11.
        val minCoordinate = dimension - 11
        var versionBits = 0
        for (y in 5 downTo 0) {
            for (x in dimension - 9 downTo minCoordinate) {
                versionBits = getBit(x, y, versionBits)
            }
        }
        val topRightVersion = QrVersion.decodeBits(versionBits)
        // A decoded version is accepted only if it matches the size, number * 4 + 17 == dimension.
        // It is then cached in extra.
        if (topRightVersion != null && (topRightVersion.number * 4 + 0x11) == dimension) {
            extra = topRightVersion
            return topRightVersion
        }
        // Otherwise the transposed block is tried, with x and y swapped.
        versionBits = 0
        for (x in 5 downTo 0) {
            for (y in dimension - 9 downTo minCoordinate) {
                versionBits = getBit(x, y, versionBits)
            }
        }
        val bottomLeftVersion = QrVersion.decodeBits(versionBits)
        if (bottomLeftVersion != null && (bottomLeftVersion.number * 4 + 0x11) == dimension) {
            extra = bottomLeftVersion
            return bottomLeftVersion
        }
        throw DecodeException.instance()
    }

    fun createWebView(config: WebViewConfig, profile: String?): WebView? {
        val strictMode = closed
        val webView = WebView(target as Activity)
        if (profile != null && WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
            // Makes sure the profile exists before it is assigned to the view.
            ProfileStore.getInstance().getOrCreateProfile(profile)
            WebViewCompat.setProfile(webView, profile)
        }
        val touchListener = TouchListener()
        webView.setOnTouchListener(touchListener)
        webView.tag = touchListener
        webView.isFocusableInTouchMode = true
        webView.isFocusable = true
        webView.setBackgroundColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= 26) {
            // The browser fills passwords itself, so the system's autofill leaves the page alone.
            webView.importantForAutofill = android.view.View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        webView.isScrollbarFadingEnabled = true
        webView.setSaveEnabled(true)
        // 2 is OVER_SCROLL_NEVER.
        webView.overScrollMode = 2
        webView.setNetworkAvailable(true)
        // Algorithmic darkening takes precedence. FORCE_DARK is used only when it is unsupported,
        // through the framework when possible.
        if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            val settings = webView.settings
            val allowed = config.algorithmicDarkening
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, allowed)
        } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            val settings = webView.settings
            // Dark pages follow the app's theme.
            @Suppress("DEPRECATION")
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_AUTO)
        }
        webView.settings.mediaPlaybackRequiresUserGesture = true
        webView.settings.mixedContentMode =
            if (strictMode) 1 else 2 // MIXED_CONTENT_COMPATIBILITY_MODE: 2; MIXED_CONTENT_NEVER_ALLOW: 1
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        // -1 is LOAD_DEFAULT.
        webView.settings.cacheMode = -1
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        webView.settings.offscreenPreRaster = true

        val restrictsWindows = config.disablePopups || config.disableNewTabs || config.disableWindows

        webView.settings.defaultTextEncodingName = config.textEncoding
        val layer = Paint()
        // Ordinal 0 removes the layer (type 0). Every filter mode sets a hardware layer (type 2)
        // whose paint carries the filter.
        when (config.colorFilter.ordinal) {
            0 -> {
                layer.colorFilter = null
                webView.setLayerType(0, null)
            }

            1 -> {
                layer.colorFilter = ColorMatrixColorFilter(INVERT_MATRIX)
                webView.setLayerType(2, layer)
            }

            2 -> {
                val colorMatrix = ColorMatrix()
                colorMatrix.setSaturation(0.0f)
                val filter =
                    ColorMatrixColorFilter(colorMatrix)
                layer.colorFilter = filter
                webView.setLayerType(2, layer)
            }

            3 -> {
                val matrixInvert = ColorMatrix()
                matrixInvert.set(INVERT_MATRIX)
                val matrixGray = ColorMatrix()
                matrixGray.setSaturation(0.0f)
                val matrixInvertGrayscale = ColorMatrix()
                // setConcat(a, b) applies b first, so colors are desaturated and then inverted.
                matrixInvertGrayscale.setConcat(matrixInvert, matrixGray)
                val filter =
                    ColorMatrixColorFilter(matrixInvertGrayscale)
                layer.colorFilter = filter
                webView.setLayerType(2, layer)
            }

            4 -> {
                val filter =
                    ColorMatrixColorFilter(DARKEN_MATRIX)
                layer.colorFilter = filter
                webView.setLayerType(2, layer)
            }

            else -> {
                WhenErrors.noBranchMatched()
                return null
            }
        }

        // Strict mode forces geolocation off regardless of config, just as it never allows mixed
        // content.
        if (!strictMode) {
            webView.settings.setGeolocationEnabled(config.geolocation)
        } else {
            webView.settings.setGeolocationEnabled(false)
        }
        webView.settings.userAgentString = config.userAgent

        if (config.javaScript) {
            webView.settings.javaScriptEnabled = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
        } else {
            webView.settings.javaScriptEnabled = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = false
        }
        if (config.textAutosizing) {
            // NORMAL is set first so it stays in place if TEXT_AUTOSIZING throws.
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            try {
                webView.settings.layoutAlgorithm =
                    WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            } catch (e: Exception) {
                // Text autosizing is unavailable; the NORMAL layout stays.
            }
        } else {
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        webView.settings.blockNetworkImage = config.blockImages
        // Multiple windows are allowed only when requested and none of popups, new tabs or windows
        // is disabled.
        webView.settings.setSupportMultipleWindows(config.multipleWindows && !restrictsWindows)
        webView.settings.useWideViewPort = config.wideViewPort
        webView.settings.loadWithOverviewMode = config.overviewMode
        val settings = webView.settings
        settings.setTextZoom(
            when (config.textZoom.ordinal) {
                0 -> 50
                1 -> 75
                2 -> 100
                3 -> 125
                4 -> 150
                5 -> 200
                else -> {
                    WhenErrors.noBranchMatched()
                    return null
                }
            }
        )
        // The cookie accept flag applies to the whole CookieManager. Third-party cookies are set
        // for this view only.
        CookieManager.getInstance().setAcceptCookie(config.acceptCookies)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, !config.blockThirdPartyCookies)
        return webView
    }

    suspend fun getHeaders(): MutableMap<String, String> {
        val component = state as BrowserSettings
        // A new map is built on each call. Headers are added only for enabled settings, in the
        // order DNT, Save-Data, then X-Requested-With.
        val mappedHeaders = LinkedHashMap<String, String>()

        if (component.doNotTrack.fetchData()) {
            mappedHeaders["DNT"] = "1"
        } else {
            mappedHeaders.remove("DNT")
        }

        if (component.saveData.fetchData()) {
            mappedHeaders["Save-Data"] = "on"
        } else {
            mappedHeaders.remove("Save-Data")
        }

        if (component.maskRequestedWith.fetchData()) {
            // Masking sends both headers with empty values rather than leaving them out.
            mappedHeaders["X-Requested-With"] = ""
            mappedHeaders["X-Wap-Profile"] = ""
        } else {
            mappedHeaders.remove("X-Requested-With")
            mappedHeaders.remove("X-Wap-Profile")
        }

        return mappedHeaders
    }
}
