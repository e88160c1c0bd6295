package unnamed

/** A choice of the menu on a bookmark entry, run by the presenter's handleAction. */
enum class EntryAction {
    NEW_TAB,
    BACKGROUND_TAB,
    INCOGNITO_TAB,
    SHARE,
    COPY_LINK,
    REMOVE,
    EDIT,
}
