package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

class ScopedRunner(
    private val owner: ScopedOwner,
    private val block: ScopedBlock,
    private val holder: ScopedHolder,
    private val timeout: Long
) {
    suspend fun run(scope: CoroutineScope) {
        val o = owner
        val handleAndFinish = owner.tracker
        val job = scope.coroutineContext.job
        var th: CancellationException? = null
        try {
            o.running = true
            // The block runs while holding the owner's mutex.
            o.mutex.mutate(MutationPriority.Default) {
                block.run(o, holder, timeout, job)
            }
            handleAndFinish.complete()
        } catch (th2: CancellationException) {
            th = th2
            throw th2
        } finally {
            // Runs on every path, including failure of the block.
            o.running = false
            handleAndFinish.finish(th)
            o.done = false
        }
    }
}
