package unnamed

import android.text.Html

/**
 * How the reader's read-aloud (ReaderScreens.SpeechButton) cuts an article's text for the speech
 * engine: into sentences, and a sentence too long for the engine at its last break.
 */
object SentenceSplitter {
    /** The gap after a sentence's closing mark (. ! ? … and the full-width ones) or a line break. */
    @JvmField
    val SENTENCE_PATTERN = Regex("(?<=[.!?…。！？])\\s+|\\n+")

    /** A place a long sentence may be cut: after a comma, semicolon, colon or dash, or at a space. */
    @JvmField
    val BREAK_PATTERN = Regex("[,;:—–，；：]\\s*|\\s+")

    /**
     * The sentences of an article's content (the reader's HTML: its text without the markup, an
     * image's placeholder character dropped), in order; blank ones are left for the caller to drop.
     */
    @JvmStatic
    fun sentencesFrom(text: String): Sequence<String> {
        val plain = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().replace('\uFFFC', ' ')
        return SENTENCE_PATTERN.splitToSequence(plain)
    }
}
