/*
 * Collects a StateSource inside a scoped handler, passing scope lookups through to the upstream
 * provider.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference

class FlowCollector3(
	val view: View,
	val binder: ViewBinder,
	val upstream: ScopeProvider,
) : ScopeProvider {

	override fun getScope() = upstream.getScope()

	/**
	 * Shared with the BrowserActionHandler that collectState builds; it starts as null.
	 */
	val latest = AtomicReference<Any?>(null)

	// Never returns normally
	suspend fun collectState(source: StateSource): Nothing =
		CoroutineScopes.runScoped(
			BrowserActionHandler(
				CollectLambda(source, this),
				latest,
				StateCollector(this, null),
				null
			)
		)
}
