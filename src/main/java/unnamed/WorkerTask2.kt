/*
 * Runs one of two host jobs chosen by mode. Mode 0 awaits the Gate held in the host state's
 * pendingTarget, then collects buffered config updates into a HostCollector. Other modes return an
 * already failed state unchanged, wrap any refresh exception in a FailureResult, and otherwise
 * return host.load(false).
 */
package unnamed

class WorkerTask2(val host: WorkerHost, val mode: Byte) {

    // Mode 0 waits for the gate and then collects updates; any other mode refreshes and loads.
    suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode.toInt()) {
            0 -> {
                (host.state.pendingTarget as Gate).await()
                val updates = FlowBuffers.buffer(host.config().updates, -1, OverflowPolicy.SUSPEND)
                updates.collect(HostCollector(host, 6))
                return Unit
            }
            else -> {
                val results = host.results
                if (results.currentState() is FailedState) {
                    return results.currentState()
                }
                try {
                    host.refresh()
                } catch (e: Throwable) {
                    return FailureResult(e, -1)
                }
                return host.load(false) as TaskResult
            }
        }
    }
}
