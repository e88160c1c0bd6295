/*
 * Keeps a list of option items behind one mutex, with an in-memory cache that is filled on the IO
 * dispatcher the first time it is empty. Each change maps the current list, runs a write task on
 * IO with the new list, and then replaces the cache.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class OptionsRepository(
  val application: Application,
  private val options: AppDispatchers
) {
  private val scope = Mutex()
  val json: Lazy<Json> = lazy { Json }
  val serializer = ListSerializer(OptionItem.serializer())
  private val cache = MutableStateFlow<List<OptionItem>?>(null)

  /**
   * Throws NoSuchElementException when no item has the key, because first finds no match after the
   * map.
   */
  suspend fun findItem(key: String, s: String, i: Int): OptionItem = runWithDatabase { list -> list.map { if (it.key == key) it.copy(text = s, changes = i, checkedAt = System.currentTimeMillis()) else it } }
    .first { it.key == key }

  /**
   * Kotlin's Mutex is not reentrant, so this must not be called while the mutex is already held,
   * for example from fetchAll.
   */
  private suspend fun runWithDatabase(mapper: (List<OptionItem>) -> List<OptionItem>): List<OptionItem> = scope.withLock {
    val list = mapper(loadItems())
    withContext(options.io, WorkerTask(this, list, null, 24) as suspend CoroutineScope.() -> Any?)
    cache.value = list
    list
  }

  private suspend fun loadItems(): List<OptionItem> = cache.value ?: withContext(options.io, BackgroundTask(this, null, 16) as suspend CoroutineScope.() -> List<OptionItem>)
    .also { cache.value = it }

  suspend fun removeItem(key: String) {
    runWithDatabase { list -> list.filter { it.key != key } }
  }

  suspend fun saveItem(item: OptionItem) {
    // Drops any item with the same key and appends the new one at the end, so saving moves an
    // existing item to the end of the list.
    runWithDatabase { list -> list.filter { it.key != item.key } + item }
  }

  suspend fun fetchAll(): List<OptionItem> = scope.withLock {
    loadItems()
  }
}
