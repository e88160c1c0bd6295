package unnamed

/**
 * A request a page sends the browser window (the presenter's handleUrlRequest): the address it
 * names, and what it asks for. From the browser's own pages (bookmarks, downloads, history) the
 * address is acted on; from any other page the kind picks the dialog, in the order of the kinds.
 */
data class ExternalRequest(val url: String?, val kind: Kind) {
    enum class Kind { PROMPT, CONFIRM, IGNORED }
}
