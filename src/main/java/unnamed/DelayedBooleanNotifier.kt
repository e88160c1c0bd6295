/*
 * Waits 500 ms, dismisses the sheet controller, then passes the stored boolean to the callback, in
 * that order.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

class DelayedBooleanNotifier(
    private val waiter: SheetController,
    private val callback: (Boolean) -> Unit,
    private val value: Boolean
) {
    public final suspend fun run() {
        delay(500.milliseconds);
        waiter.dismiss();
        callback(value);
    }
}
