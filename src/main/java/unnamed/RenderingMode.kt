package unnamed

/** How page colours are shown: as they are, inverted, in grey, inverted grey, or with more contrast. */
enum class RenderingMode {
    NORMAL,
    INVERTED,
    GRAYSCALE,
    INVERTED_GRAYSCALE,
    INCREASE_CONTRAST,
}
