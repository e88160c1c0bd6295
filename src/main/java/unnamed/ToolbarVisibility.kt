package unnamed

/** How the address bar behaves while the page scrolls: always shown, or shown and hidden with it. */
enum class ToolbarVisibility {
    FIXED,
    SHOW,
    HIDE,
}
