/*
 * Stores AI provider settings in a Preferences DataStore file and turns them into a usable
 * provider configuration. The provider list is built once from the enum entries that are not
 * hidden. Per-provider API key, model and base URL entries are stored under keys suffixed with the
 * provider id, and the active provider id is kept under one int key. Each read takes a single
 * snapshot with first(), and initialize applies a caller's edit in one transaction.
 */
package unnamed

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first

class ProfileRepository(application: Application, val helper: SecureEditorHelper, scope: AppDispatchers) {

    /**
     * Keeps enum declaration order, which matters because findActiveProfile falls back to the last
     * entry.
     */
    val profiles: ArrayList<AiProvider> = ArrayList<AiProvider>().apply {
        val c = AiProvider.entries
        for (i in c) {
            if (!i.hidden) add(i)
        }
    }

    /** The listed providers, as the AI settings call them. */
    val providers: List<AiProvider> get() = profiles

    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { application.preferencesDataStoreFile("ai_settings") },
    )

    suspend fun loadProfile(): ProviderConfig? {
        return createProfile(dataStore.data.first())
    }

    suspend fun loadProvider(): AiProvider {
        return findActiveProfile(dataStore.data.first())
    }

    suspend fun readApiKey(provider: AiProvider): String {
        val stored = dataStore.data.first()[apiKeyOf(provider)]
        // A stored value is passed through SecureEditorHelper.decrypt, and a missing entry yields
        // an empty string rather than null.
        return stored?.let(SecureEditorHelper::decrypt) ?: ""
    }

    suspend fun readModel(provider: AiProvider): String {
        return dataStore.data.first()[modelKeyOf(provider)]
            ?: provider.defaultModel
    }

    suspend fun readBaseUrl(provider: AiProvider): String {
        return dataStore.data.first()[baseUrlKeyOf(provider)] ?: provider.defaultBaseUrl
    }

    suspend fun initialize(transform: (MutablePreferences) -> Unit) {
        dataStore.edit { transform(it) }
    }

    companion object {
        @JvmField
        val PROVIDER_KEY: Preferences.Key<Int> = intPreferencesKey("provider")

        @JvmField
        val FLOATING_BUTTON_KEY: Preferences.Key<Int> = intPreferencesKey("floatingButton")

        /**
         * For a provider whose id is 3 the key name is apiKey_3, and the model and baseUrl keys
         * follow the same pattern.
         */
        @JvmStatic
        fun apiKeyOf(provider: AiProvider): Preferences.Key<String> = stringPreferencesKey(("apiKey") + "_" + provider.id)

        @JvmStatic
        fun baseUrlKeyOf(provider: AiProvider): Preferences.Key<String> = stringPreferencesKey(("baseUrl") + "_" + provider.id)

        @JvmStatic
        fun modelKeyOf(provider: AiProvider): Preferences.Key<String> = stringPreferencesKey(("model") + "_" + provider.id)
    }

    // Falls back to the last listed provider when none is stored or the stored id is unknown.
    fun findActiveProfile(preferences: Preferences): AiProvider {
        val profiles = profiles
        // When PROVIDER_KEY is absent the comparison is against null and never matches. If every
        // provider is hidden, the list is empty and last() throws NoSuchElementException.
        return (profiles.find { p -> p.id.toInt() == preferences[PROVIDER_KEY] } ?: profiles.last())
    }

    // Returns null unless the key and model are set and the base URL uses HTTPS.
    fun createProfile(preferences: Preferences): ProviderConfig? {
        val provider = findActiveProfile(preferences)
        val apiKey = preferences[apiKeyOf(provider)]?.let(SecureEditorHelper::decrypt) ?: ""
        val model = preferences[modelKeyOf(provider)] ?: provider.defaultModel
        // All trailing slashes are trimmed, so a URL ending in two slashes loses both, and the
        // HTTPS check below sees the trimmed value.
        val baseUrl = (preferences[baseUrlKeyOf(provider)] ?: provider.defaultBaseUrl).trimEnd('/')
        val config = ProviderConfig(provider, apiKey, model, baseUrl)
        // The config is built before the check but returned only when all three conditions hold.
        if (!apiKey.isBlank() && !model.isBlank() && baseUrl.startsWith("https://")) {
            return config
        }
        return null
    }
}
