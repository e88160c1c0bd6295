/*
 * Lazily yields every in-use element of the owner's table by walking its metadata one 64-bit word
 * at a time, one control byte per slot. Before each element is yielded, its slot index is written
 * to the cursor, so a consumer can read the cursor while handling that element.
 */
package unnamed

class ByteSequenceScanner(private val owner: ValueHolder, private val cursor: ElementStack) {
    suspend operator fun SequenceScope<Any?>.invoke() {
        val metadata = owner.table.metadata
        // Only words 0 through size-2 are scanned, so a table with fewer than two metadata words
        // yields nothing.
        val max = metadata.size - 2
        if (max < 0) {
            return
        }
        var i = 0
        while (true) {
            var word = metadata[i]
            // Skip groups of eight slots in which no slot is in use
            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // The last group may hold fewer than eight slots
                val count = 8 - ((i - max).inv() ushr 31)
                // When i equals max the shift term is 1, giving seven slots; for every earlier
                // word it is 0, giving eight.
                for (offset in 0 until count) {
                    // A control byte below 128, that is with its high bit clear, marks a slot in
                    // use.
                    if ((word and 0xffL) < 128L) {
                        // For example, word 2 at byte offset 3 gives slot 19.
                        val index = (i shl 3) + offset
                        cursor.index = index
                        yield(owner.table.elements[index])
                    }
                    word = word shr 8
                }
                if (count != 8) {
                    return
                }
            }
            if (i == max) {
                return
            }
            i++
        }
    }
}
