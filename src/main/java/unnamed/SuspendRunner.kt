package unnamed

import kotlinx.coroutines.coroutineScope

abstract class SuspendRunner(
	val callbacks: ScoringFunction,
	val scope: SuspendFunction2,
	var listener: LaunchParams,
) {

	val state = Navigator(21)
	var busy = false

	companion object {

		@JvmStatic
		fun runAll(events: KeyEvent2) {
			val entries = events.callbacks
			// Every entry must be a KeyEventCallback, or the cast throws ClassCastException and
			// later entries never run.
			for (i in entries.indices) (entries[i] as KeyEventCallback).run()
		}
	}

	// busy is only reset when the block completes normally
	suspend fun runSuspend(block: SuspendFunction2) {
		busy = true
		coroutineScope(TaskCoroutine(this, block, null))
		busy = false
	}
}
