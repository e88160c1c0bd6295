/*
 * Exposes a CoroutineContext for callers that launch work in it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ScopeProvider {

    CoroutineContext getScope();

}
