package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of three collections, chosen by variant.
 */
class LaunchCoroutine (
    private val host: LaunchHost,
    private val variant: Byte,
 ) {
    
    suspend operator fun
     invoke(scope: CoroutineScope) {
        // Variant 0 collects stateFlow, 1 collects sharedFlow, and any other value collects the
        // connection's updates.
        when(variant.toInt()){
            0->{
                (host.model.stateFlow).collect(CallbackAction(host, 0x00))
            }
            1->{
                (host.model.sharedFlow).collect(CallbackAction(host, 0x01))
            }
            else->{
                val output = ServiceState()
                // Both references are read together under the host's lock
                val (localInstance, serviceProvider) =
                    synchronized(host.lock) {
                        val connection = host.connection
                        val provider = host.provider
                        // output receives the provider inside the lock, even if the null check
                        // below then skips collecting.
                        output.value = provider
                        connection to provider
                    }
                // Nothing is collected unless both references were set.
                if (localInstance == null || serviceProvider == null) return
                localInstance.updates.collect(
                    ServiceListener(output, host, 0x04)
                )
            }
        }
        
    }
}
