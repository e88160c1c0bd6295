package unnamed

/** An entry of the browser window's overflow menu, run by the presenter's onOverflowMenuAction. */
enum class OverflowMenuItem {
    HOME,
    NEW_INCOGNITO_TAB,
    SHARE,
    NEW_TAB,
    DOWNLOADS,
    FIND_IN_PAGE,
    COPY_LINK,
    ADD_BOOKMARK,
    TAB_OVERVIEW,
    ADD_TO_HOME_SCREEN,
    SETTINGS,
    ADBLOCK_SETTINGS,
    BOOKMARKS,
    HISTORY,
}
