/*
 * Packs offsetX's float bits into the high 32 bits of one Long and offsetY's, masked against sign
 * extension, into the low 32.
 */
package unnamed

class ViewportScroller(
    private val viewport: Viewport,
    private val offsetX: Float,
    private val offsetY: Float,
) {
    suspend fun scroll() {
        val packed = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
        Scroller2.scrollTo(this.viewport.bounds, packed)
    }

}
