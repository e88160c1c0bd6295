/*
 * Stores sync settings in a preferences DataStore file named "sync". Each getter reads one
 * snapshot by taking the first value of the data flow, and uses a default when the key is absent.
 * Writes go through editPreferences, where putOrRemove clears a key instead of saving an empty
 * string. Passwords are kept encrypted and are decrypted on read through
 * SecureEditorHelper.decrypt.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first

class SyncSettings(
    application: Application,
    private val cipher: SecureEditorHelper
) {

    /**
     * A second SyncSettings in the same process would open the same file again, which DataStore
     * does not allow.
     */
    private val dataStore = PreferenceDataStoreFactory.create {
        application.preferencesDataStoreFile("sync")
    }

    private suspend fun edit(edits: suspend MutablePreferences.() -> Unit) {
        dataStore.edit(edits)
    }

    // Passwords are stored encrypted; a value that cannot be decrypted yields no credentials.
    suspend fun loadCredentials(): Credentials? =
        dataStore.data.first().run {
            val server = get(serverUrlKey) ?: return null
            // A server URL made only of whitespace counts as not set up, the same as a missing
            // one.
            if (server.isBlank()) return null
            val username = get(usernameKey) ?: return null
            val passwordEnc = get(accountPasswordKey) ?: return null
            val password = SecureEditorHelper.decrypt(passwordEnc) ?: return null

            Credentials(server, username, password)
        }

    suspend fun editPreferences(action: suspend MutablePreferences.() -> Unit) = edit(action)

    suspend fun isAutoSyncEnabled() =
        dataStore.data.first().run {
            get(autoSyncKey) ?: true
        }

    suspend fun getServerUrl() =
        dataStore.data.first().run {
            get(serverUrlKey) ?: ""
        }

    suspend fun getUsername() =
        dataStore.data.first().run {
            get(usernameKey) ?: ""
        }

    /**
     * Checks only that the key exists, so this can return true even when getSyncPassword or
     * loadCredentials could not decrypt the stored value.
     */
    suspend fun hasAccountPassword() =
        dataStore.data.first().run {
            get(accountPasswordKey) != null
        }

    suspend fun hasSyncPassword() =
        dataStore.data.first().run {
            get(syncPasswordKey) != null
        }

    suspend fun getSyncPassword() =
        dataStore.data.first().run {
            // return@run leaves only the lambda, so the result is null both when no password is
            // stored and when decrypt returns null.
            val passwordEnc = get(syncPasswordKey) ?: return@run null
            SecureEditorHelper.decrypt(passwordEnc)
        }

    suspend fun getLastSync() =
        dataStore.data.first().run {
            get(lastSyncKey) ?: 0L
        }

    companion object {

        val serverUrlKey = stringPreferencesKey("serverUrl")
        val usernameKey = stringPreferencesKey("username")
        val accountPasswordKey = stringPreferencesKey("accountPassword")
        val syncPasswordKey = stringPreferencesKey("syncPassword")
        val autoSyncKey = booleanPreferencesKey("autoSync")
        val lastSyncKey = longPreferencesKey("lastSync")

        // An empty value removes the key instead of storing an empty string.
        fun MutablePreferences.putOrRemove(key: Preferences.Key<String>, value: String) {
            if (value.isEmpty()) {
                remove(key)
            } else {
                set(key, value)
            }
        }

    }

}
