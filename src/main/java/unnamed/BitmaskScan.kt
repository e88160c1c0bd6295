package unnamed

/**
 * For base 100 and lowBits 0b101, bits 0 and 2 yield 100 and 102.
 */
internal class BitmaskScan(
    private val source: CompactLongSet,
) {
    // Yields the extra values first, then base + index of each set bit in the low word,
    // then base + 64 + index of each set bit in the high word.
    fun values(): Sequence<Long> = sequence {
        val extra = source.extra
        if (extra != null) {
            for (value in extra) {
                yield(value)
            }
        }
        if (source.lowBits != 0L) {
            for (i in 0 until 64) {
                if ((source.lowBits and (1L shl i)) != 0L) {
                    yield(source.base + i)
                }
            }
        }
        // Bit i of the high word maps to base + 64 + i, so bit 0 gives base + 64.
        if (source.highBits == 0L) {
            return@sequence
        }
        for (i in 0 until 64) {
            if (((1L shl i) and source.highBits) != 0L) {
                yield(source.base + i + 64L)
            }
        }
    }
}
