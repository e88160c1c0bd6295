package unnamed

/**
 * The media playlist of an HLS stream as HlsDownloader reads it: the segments in order, and the
 * init segment (EXT-X-MAP) that fragmented MP4 streams start with.
 */
class PageSet(val initSegment: Segment?, val segments: List<Segment>) {

    /**
     * One resource to fetch. A length of -1 means the whole resource, otherwise the bytes from
     * offset (EXT-X-BYTERANGE); key is null for unencrypted segments.
     */
    class Segment(val url: String, val offset: Long, val length: Long, val key: Key?)

    /**
     * An AES-128 key (EXT-X-KEY): where the 16 key bytes are, and the 16-byte IV.
     */
    class Key(val url: String, val iv: ByteArray)
}
