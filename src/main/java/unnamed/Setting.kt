package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * One stored setting of BrowserSettings: read gives its value (or its default while unset), set
 * stores a new one, and asFlow follows it. The code reads it under several names (fetchData,
 * awaitState, get, current, read, fetchStatus, isEnabled), all the stored value.
 */
class Setting<T>(
    private val store: DataStore<Preferences>,
    private val read: (Preferences) -> T,
    private val write: (MutablePreferences, T) -> Unit,
) {
    suspend fun fetchData(): T = read(store.data.first())

    suspend fun awaitState(): T = fetchData()

    suspend fun get(): T = fetchData()

    suspend fun current(): T = fetchData()

    suspend fun read(): T = fetchData()

    suspend fun fetchStatus(): T = fetchData()

    suspend fun isEnabled(): T = fetchData()

    suspend fun set(value: T) {
        store.edit { write(it, value) }
    }

    fun asFlow(): Flow<T> = store.data.map(read).distinctUntilChanged()
}
