package unnamed

/** The text zoom of pages, in percent (level). */
enum class TextSize(@JvmField val level: Int) {
    SMALLEST(50),
    SMALLER(75),
    NORMAL(100),
    LARGER(125),
    LARGE(150),
    LARGEST(200),
}
