package unnamed

/** A choice of the long-press menu on a link in the page, run by the presenter's onContextAction. */
enum class LinkAction {
    NEW_TAB,
    BACKGROUND_TAB,
    INCOGNITO_TAB,
    OTHER_WINDOW,
    SHARE,
    COPY_LINK,
}
