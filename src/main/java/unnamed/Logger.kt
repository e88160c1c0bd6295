package unnamed

/**
 * Thin class: the name KeySeekHandler (a copy of material3 Slider's key handling) gives Kotlin's
 * coerceIn. Each member hands the call on to kotlin.ranges.
 */
object Logger {
    /** The value held to the range's bounds (coerceIn(start..end)). */
    @JvmStatic
    fun coerceIn(value: Float, range: FloatRange): Float = value.coerceIn(range.start, range.end)

    /** The value held to minimum..maximum. */
    @JvmStatic
    fun coerceIn(value: Int, minimum: Int, maximum: Int): Int = value.coerceIn(minimum, maximum)
}
