/*
 * Locks the mutex on receive and returns it wrapped in a ChannelHolder.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

class ChannelReceiver {

    val channel: Mutex = Mutex()

    suspend fun receive(): ChannelHolder {
        channel.lock()
        return ChannelHolder(channel)
    }
}
