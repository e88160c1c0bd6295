package unnamed

/** A choice of the close menu on a tab, run by the presenter's handleTabCommand. */
enum class TabCloseAction {
    CLOSE_CURRENT,
    CLOSE_OTHERS,
    CLOSE_ALL,
}
