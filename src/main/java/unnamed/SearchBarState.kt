package unnamed

/** Whether the address bar shows the page's URL (DEFAULT) or is being edited. */
enum class SearchBarState {
    DEFAULT,
    EDITING,
}
