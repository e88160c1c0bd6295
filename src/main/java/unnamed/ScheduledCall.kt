/*
 * Runs a suspending block. Variants 0 and 1 discard the block's result and return Unit, and every
 * other variant returns the result.
 */
package unnamed

class ScheduledCall(
    private val block: suspend () -> Any?,
    private val variant: Byte,
) {
    suspend fun run(): Any? =
        when (variant) {
            0.toByte(), 1.toByte() -> {
                block()
                Unit
            }
            else -> block()
        }
}
