package unnamed

/**
 * The colour of a tab group. Saved sessions keep it by name (GROUP_COLOR_n); a name that matches
 * none of these restores as GREY.
 */
enum class TabGroupColor {
    GREY,
    BLUE,
    RED,
    YELLOW,
    GREEN,
    PINK,
    PURPLE,
    CYAN,
    ORANGE,
}
