package unnamed

/**
 * How a tab was opened. EPHEMERAL tabs (a link sent by another app) and POP_UP tabs close when the
 * back key finds no page history, and the view moves to the tab beside them.
 */
enum class TabType {
    NORMAL,
    EPHEMERAL,
    POP_UP,
}
