package unnamed

import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Each constructor fixes kind together with target's type, so the casts in the run methods match.
 */
class DelayedCallContinuation {
    private val delayMillis: Long
    /**
     * 0 means the watcher path, 1 the action path.
     */
    private val kind: Byte
    private val target: Any

    constructor(delayMillis: Long, target: ActivityWatcher) {
        this.kind = 0
        this.delayMillis = delayMillis
        this.target = target
    }

    constructor(target: ActionHost, delayMillis: Long) {
        this.kind = 1
        this.delayMillis = delayMillis
        this.target = target
    }

    suspend operator fun CoroutineScope.invoke() {
        if (kind.toInt() == 0) runWatcher(this) else runAction(this)
    }

    suspend fun runWatcher(scope: CoroutineScope) {
        Objects.toString(scope)
        delay(delayMillis)
        (target as ActivityWatcher).reset(0L)
    }

    suspend fun runAction(scope: CoroutineScope) {
        (target as ActionHost).eventSink.dispatch(scope, DelayEvent(delayMillis))
    }
}
