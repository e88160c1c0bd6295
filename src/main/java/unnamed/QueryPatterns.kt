package unnamed

/** Patterns of text typed into the address bar (AutomationViewModel.submitQuery). */
object QueryPatterns {
    /** A question for the AI chat: "@ai" and the question, which is group 1 (empty: just opens the chat). */
    val prefixQuery = Regex("^@ai(?:\\s+(.*))?$", RegexOption.DOT_MATCHES_ALL)
}
