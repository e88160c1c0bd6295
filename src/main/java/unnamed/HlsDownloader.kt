package unnamed

import java.io.File
import java.io.IOException
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * Downloads an HLS stream into one file: reads the playlist (the highest-bandwidth variant of a
 * master playlist), then writes the segments in order through FileSpooler.
 */
class HlsDownloader(private val client: OkHttpClient, private val headers: Headers) {

    /**
     * The URL of the media playlist and the playlist itself. Live, DRM-protected and empty
     * playlists are refused with MediaDownloadException.
     */
    @Throws(IOException::class)
    fun loadPlaylist(url: String): Pair<String, PageSet> {
        val transport = HttpTransport(client, headers)
        var playlistUrl = url
        var text = String(transport.fetch(url, 0L, -1L), Charsets.UTF_8)
        val variant = bestVariant(url, text)
        if (variant != null) {
            playlistUrl = variant
            text = String(transport.fetch(variant, 0L, -1L), Charsets.UTF_8)
        }
        return playlistUrl to parsePlaylist(playlistUrl, text)
    }

    /**
     * Writes the segments from startSegment on, the file already holding startBytes bytes of the
     * earlier ones. onSegment gets the count of segments done and the file length after each
     * batch; onBytes each segment's byte count.
     */
    suspend fun download(
        playlist: PageSet,
        file: File,
        startSegment: Int,
        startBytes: Long,
        onSegment: (Int, Long) -> Unit,
        onBytes: (Long) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            FileSpooler(startSegment, file, startBytes, playlist, HttpTransport(client, headers), onSegment, onBytes).spool()
        }
    }

    companion object {
        private val ATTRIBUTE = Regex("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)")

        private fun attributes(line: String): Map<String, String> =
            ATTRIBUTE.findAll(line.substringAfter(':')).associate { it.groupValues[1] to it.groupValues[2].removeSurrounding("\"") }

        private fun resolve(base: String, reference: String): String =
            base.toHttpUrl().resolve(reference)?.toString() ?: reference

        /**
         * For a master playlist, the URL of the variant with the highest BANDWIDTH; null for a
         * media playlist.
         */
        @JvmStatic
        fun bestVariant(baseUrl: String, text: String): String? {
            var best: String? = null
            var bestBandwidth = -1L
            var bandwidth: Long? = null
            for (raw in text.lines()) {
                val line = raw.trim()
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    bandwidth = attributes(line)["BANDWIDTH"]?.toLongOrNull() ?: 0L
                } else if (bandwidth != null && line.isNotEmpty() && !line.startsWith("#")) {
                    if (bandwidth > bestBandwidth) {
                        bestBandwidth = bandwidth
                        best = resolve(baseUrl, line)
                    }
                    bandwidth = null
                }
            }
            return best
        }

        /**
         * Reads a media playlist: EXT-X-MEDIA-SEQUENCE, EXT-X-KEY (AES-128 with its IV, or the
         * media sequence number as IV), EXT-X-BYTERANGE (an offset left out follows on the
         * previous range), EXT-X-MAP and EXT-X-ENDLIST.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parsePlaylist(baseUrl: String, text: String): PageSet {
            var sequence = 0L
            var key: Pair<String, ByteArray?>? = null
            var initSegment: PageSet.Segment? = null
            var range: Pair<Long, Long?>? = null
            var lastRangeEnd = 0L
            var ended = false
            var inSegment = false
            val segments = ArrayList<PageSet.Segment>()
            for (raw in text.lines()) {
                val line = raw.trim()
                when {
                    line.startsWith("#EXT-X-MEDIA-SEQUENCE:") -> sequence = line.substringAfter(':').toLongOrNull() ?: 0L
                    line.startsWith("#EXT-X-ENDLIST") -> ended = true
                    line.startsWith("#EXT-X-PLAYLIST-TYPE:VOD") -> ended = true
                    line.startsWith("#EXT-X-KEY:") -> {
                        val attrs = attributes(line)
                        val method = attrs["METHOD"] ?: "NONE"
                        val format = attrs["KEYFORMAT"] ?: "identity"
                        key = when {
                            method == "NONE" -> null
                            method == "AES-128" && format == "identity" && attrs["URI"] != null ->
                                resolve(baseUrl, attrs["URI"]!!) to attrs["IV"]?.let { iv(it) }
                            else -> throw MediaDownloadException(MediaDownloadException.Reason.DRM, "DRM-protected stream")
                        }
                    }
                    line.startsWith("#EXT-X-MAP:") -> {
                        val attrs = attributes(line)
                        val uri = attrs["URI"] ?: continue
                        val mapRange = attrs["BYTERANGE"]?.let { byteRange(it) }
                        initSegment = PageSet.Segment(resolve(baseUrl, uri), mapRange?.second ?: 0L, mapRange?.first ?: -1L, null)
                    }
                    line.startsWith("#EXT-X-BYTERANGE:") -> range = byteRange(line.substringAfter(':'))
                    line.startsWith("#EXTINF") -> inSegment = true
                    line.isNotEmpty() && !line.startsWith("#") && inSegment -> {
                        val current = range
                        val offset = current?.second ?: lastRangeEnd
                        val length = current?.first ?: -1L
                        if (current != null) lastRangeEnd = offset + length
                        val segmentKey = key?.let { (url, iv) ->
                            PageSet.Key(url, iv ?: BigInteger.valueOf(sequence + segments.size).toByteArray().let { pad(it) })
                        }
                        segments.add(PageSet.Segment(resolve(baseUrl, line), if (current != null) offset else 0L, length, segmentKey))
                        range = null
                        inSegment = false
                    }
                }
            }
            if (!ended) throw MediaDownloadException(MediaDownloadException.Reason.LIVE, "Live stream")
            if (segments.isEmpty()) throw MediaDownloadException(MediaDownloadException.Reason.EMPTY, "Empty playlist")
            return PageSet(initSegment, segments)
        }

        // "1000@200" is 1000 bytes from offset 200; "1000" leaves the offset out.
        private fun byteRange(value: String): Pair<Long, Long?> {
            val length = value.substringBefore('@').trim().toLong()
            val offset = if ('@' in value) value.substringAfter('@').trim().toLong() else null
            return length to offset
        }

        // "0x1A" gives 16 bytes ending in 0x1A.
        private fun iv(value: String): ByteArray =
            pad(BigInteger(value.removePrefix("0x").removePrefix("0X"), 16).toByteArray())

        private fun pad(bytes: ByteArray): ByteArray {
            val out = ByteArray(16)
            val n = minOf(bytes.size, 16)
            System.arraycopy(bytes, bytes.size - n, out, 16 - n, n)
            return out
        }
    }
}
