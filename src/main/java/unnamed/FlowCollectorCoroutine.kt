/*
 * Consumes events from an EventScope by case index. Case 0 returns the first event for a
 * PreferenceState. Other cases loop forever, pushing each event's not-released state to a
 * PressTracker or a ToggleOwner.
 */
package unnamed

class FlowCollectorCoroutine(
    private val source: Any,
    private val caseIndex: Byte,
) {
    suspend operator fun invoke(scope: EventScope): Any? {
        return when (caseIndex.toInt()) {
            0 -> scope.awaitFirstEvent(source as PreferenceState)
            1 -> {
                // Forwards the state of every incoming event until cancelled
                while (true) {
                    val event = scope.awaitEvent(PreferenceState.Initial)
                    (source as PressTracker).setPressed(!isReleased(event))
                }
            }
            else -> {
                // Like case 1, this runs until cancelled, so it never returns a value.
                while (true) {
                    val event = scope.awaitEvent(PreferenceState.Initial)
                    (source as ToggleOwner).setEnabled(!isReleased(event))
                }
            }
        }
    }
}
