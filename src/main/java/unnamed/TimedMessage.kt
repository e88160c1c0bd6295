package unnamed

/** A history entry offered as an address bar suggestion: the page's address, title and visit time. */
data class TimedMessage(val url: String, val title: String?, val time: Long) : SessionKey {
    /** Picked as a suggestion, a history entry opens its address. */
    fun displayText(): String = url
}
