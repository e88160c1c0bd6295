package unnamed

import kotlinx.serialization.Serializable

/** What the reader script (Readability) reports of a page; length is the article's text length. */
@Serializable
data class ReadabilityResult(
    val title: String? = null,
    val byline: String? = null,
    val excerpt: String? = null,
    val content: String? = null,
    val length: Int = 0,
)
