package unnamed

/** When a user script runs (its @run-at), with the value the header and the page runtime use. */
enum class RunAt(@JvmField val value: String) {
    DOCUMENT_START("document-start"),
    DOCUMENT_END("document-end"),
    DOCUMENT_IDLE("document-idle"),
}
