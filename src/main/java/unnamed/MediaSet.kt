package unnamed

/** A media URL a page loaded or shows, offered for playing or download. */
data class MediaSet(@JvmField val url: String, @JvmField val type: MediaType) {
    companion object {
        @JvmField
        val KINDS: Set<MediaType> = MediaType.entries.toSet()
    }
}
