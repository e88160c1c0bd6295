package unnamed

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * The developer settings (AppComponent2.shortcutProvider, SystemServiceFactory 14): the store of
 * SettingsActivity's debug section, which the browser window holds too. It is the
 * "developer_settings" preferences DataStore, which takes over the older SharedPreferences file of
 * the same name on first use (as DeveloperSettingsProvider's two kinds hand them out).
 */
class PreferenceStore(@JvmField val context: Application) {
    @JvmField
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        migrations = listOf(SharedPreferencesMigration(context, FILE_NAME)),
        produceFile = { context.preferencesDataStoreFile(FILE_NAME) },
    )

    private companion object {
        const val FILE_NAME = "developer_settings"
    }
}
