/*
 * Calls acquire on the ScreenController for case 0, and release for any other index.
 */
package unnamed

class ClearStorageCoroutine(
    private val holder: ScreenController,
    private val caseIndex: Byte,
) {
    suspend operator fun invoke() {
        when (caseIndex.toInt()) {
            0 -> holder.acquire()
            else -> holder.release()
        }
    }
}
