package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class TimeoutTracker(services: ServiceHolder, tag: String) : AutoCloseable {

	/**
	 * Copy-on-write, so iterating sees a snapshot while waiters add and remove signals
	 * concurrently.
	 */
	val pending = CopyOnWriteArrayList<Signal>()

	val scope = CoroutineScopes.createScope(
		Contexts.merge(
			(services.primary as ContextHolder).baseContext,
			Producer(services.secondary as CameraDevice2)
		)
	)

	init {
		Closeables.start(scope, null, null, ViewerCoroutine(services, tag, this, null), 3)
	}

	override fun close() {
		// Cancelling the scope also stops the coroutine launched in init.
		CoroutineScopes.cancel(scope, null)
	}

	// Returns false when the wait ran out before completing
	suspend fun waitWithTimeout(timeout: Long): Boolean {
		val signal = Signal()
		pending.add(signal)
		val result = Timeouts.runOrNull(timeout, AnimationAction(signal, null))
		// Removed after a normal return whether or not the wait timed out.
		pending.remove(signal)
		return result != null
	}
}
