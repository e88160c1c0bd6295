package unnamed

/**
 * A choice of the menu on a tab group, run by the presenter's onTabGroupAction: open a new
 * tab in the group, edit its name and colour, ungroup its tabs, or close them.
 */
enum class TabGroupAction {
    NEW_TAB,
    EDIT,
    UNGROUP,
    CLOSE,
}
