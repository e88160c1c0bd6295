/*
 * Keeps a set of integer ids that are in use, and one coroutine mutex guards every add and remove
 * so that concurrent callers never claim the same id twice. Ids can be reserved as a batch, drawn
 * at random, or released.
 */
package unnamed

import kotlin.random.Random
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class IdClaimer {

    private val mutex = Mutex()

    private val _claimedIds = mutableSetOf<Int>()
    val claimedIds = _claimedIds as Set<Int>

    suspend fun claimIds(ids: ArrayList<Int>) = mutex.withLock {
        for (id in ids) {
            // A duplicate throws partway through the batch, and the ids before it stay claimed. An
            // id repeated within the same list also throws.
            require(id !in _claimedIds) { "Id [$id] already claimed!" }
            _claimedIds += id
        }
    }

    // Draws candidate ids until one is found that is not yet claimed.
    suspend fun claimNextId() = mutex.withLock {
        generateSequence { Random.nextInt() }.first { it !in _claimedIds }.also {
            _claimedIds += it
        }
    }

    suspend fun releaseId(id: Int) = mutex.withLock {
        _claimedIds.remove(id)
    }

}
