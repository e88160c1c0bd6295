package unnamed

/**
 * The kinds of request a network filter rule can name (its $script, $image, ... options). Each kind
 * has its own bit, so a rule keeps the kinds it applies to in one mask.
 */
enum class DocumentFlag(@JvmField val mask: Int) {
    DOCUMENT(1),
    SUBDOCUMENT(2),
    SCRIPT(4),
    STYLESHEET(8),
    IMAGE(16),
    MEDIA(32),
    FONT(64),
    XMLHTTPREQUEST(128),
    WEBSOCKET(256),
    PING(512),
    OBJECT(1024),
    OTHER(2048);

    fun bits(): Int = mask

    companion object {
        /** Every kind at once: a rule without type options applies to all of them. */
        @JvmField
        val ALL_BITS: Int = entries.fold(0) { bits, flag -> bits or flag.mask }

        /** Path extensions that make a request an image, a font or media when nothing else tells. */
        @JvmField
        val IMAGE_EXTENSIONS: List<String> = listOf("png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "bmp", "avif")

        @JvmField
        val FONT_EXTENSIONS: List<String> = listOf("woff", "woff2", "ttf", "otf", "eot")

        @JvmField
        val MEDIA_EXTENSIONS: List<String> = listOf("mp4", "webm", "mp3", "ogg", "oga", "m4a", "wav", "flac", "aac", "m3u8", "mpd", "ts", "mkv", "mov")
    }
}
