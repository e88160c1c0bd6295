package unnamed

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

suspend inline fun resumeTimer(
    state: at5,
    onResumed: (Int) -> Unit,
    index: Int
) {
    // Waits half a second, then calls state.c() before reporting index to onResumed.
    delay(500.milliseconds)
    state.c()
    onResumed(index)
}
