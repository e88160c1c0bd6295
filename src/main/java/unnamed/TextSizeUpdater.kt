/*
 * Animates the animatable picked by tag to the given size, using the fallback spec when the owner
 * sets useFallbackSpec. It returns without animating when that animatable is null.
 */
package unnamed

class TextSizeUpdater(
    private val owner: SizeSettings,
    private val size: Float,
    private val tag: Byte
) {
    suspend fun update() {
        val pageOwner = when (tag) {
            0.toByte() -> owner.primaryAnimatable
            else -> owner.secondaryAnimatable
        } ?: return


        val animation = when {
            owner.useFallbackSpec -> n96.f
            else -> owner.animationSpec
        }
        pageOwner.animateTo(size, animation)
    }
}
