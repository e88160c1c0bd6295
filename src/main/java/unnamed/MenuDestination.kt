package unnamed

/** A destination of the browser window's menu (MenuActionSupplier, MenuNavigation), run by the presenter's onOverflowMenuAction. */
enum class MenuDestination {
    HOME,
    NEW_INCOGNITO_TAB,
    SHARE,
    NEW_TAB,
    DOWNLOADS,
    FIND,
    COPY_LINK,
    ADD_BOOKMARK,
    TAB_OVERVIEW,
    ADD_TO_HOME,
    SETTINGS,
    AD_BLOCK_SETTINGS,
    BOOKMARKS,
    HISTORY,
}
