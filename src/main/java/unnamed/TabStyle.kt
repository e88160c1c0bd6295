package unnamed

/** Where the browser shows its tabs: a desktop-like strip, a side drawer or a bottom drawer. */
enum class TabStyle {
    DESKTOP,
    SIDE_DRAWER,
    BOTTOM_DRAWER,
}
