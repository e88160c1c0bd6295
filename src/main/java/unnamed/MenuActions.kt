package unnamed

/** A choice of the delete menu of a list (CallbackAction 3, 4): all entries, or the chosen one. */
enum class DeleteAction { DELETE_ALL, DELETE }

/** A choice of a menu that opens an entry (CallbackAction 8, 17, 27 and its other kinds). */
enum class OpenInTabAction { NEW_TAB, BACKGROUND_TAB, INCOGNITO_TAB, SHARE }

/** A choice of the menu on a named entry (CallbackAction 13, 14). */
enum class NamedEntryAction { RENAME, REMOVE }

/** A choice of the menu on a link entry of a list (CallbackAction 15, 16, 18 to 21). */
enum class LinkEntryAction { NEW_TAB, BACKGROUND_TAB, INCOGNITO_TAB, SHARE, COPY_LINK, REMOVE }
