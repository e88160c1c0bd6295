package unnamed

/** What a media request found on a page is: a video or audio file, or a stream playlist (HLS, DASH). */
enum class MediaType {
    VIDEO,
    AUDIO,
    STREAM,
}
