/*
 * Builds the rows of the AI settings screen as six entries, each pairing a localized title with
 * content and action objects that receive this instance plus either the shared provider list or
 * the loaded profile. Four rows use a content object and a two-part action object. The floating
 * button row is a toggle with init, confirm and cancel handlers, and the privacy row takes
 * PrivacyEmpty as its actions.
 */
package unnamed

import com.zenveria.app.R

class AiSettingsContent(
    @JvmField val context: ResourceProvider,
    @JvmField val preferences: ProfileRepository
) {
    /** The strings, under the name the settings screen reads. */
    @JvmField val resources: ResourceProvider = context

    /**
     * Suspends while the profile loads, and reads it and the provider list only once, so every row
     * built below shares the same two values.
     */
    suspend fun loadItems(): List<Any> {
        val providers = preferences.providers
        val profile = preferences.loadProvider()
        // The trailing integers choose a variant within each class. The same class with different
        // integers backs different rows: ApiKeyField takes 1, 2 and 0 for the API key, model and
        // base URL rows.
        return listOf(
            SettingItem(
                title = context.string(R.string.ai_settings_provider),
                content = ProviderSelector(this, profile, null, 0),
                actions = ProviderValidator(
                    ProviderSaver(this, providers, profile, null, 0),
                    LambdaCoroutine(this, providers, null, 1)
                )
            ),
            SettingItem(
                title = context.string(R.string.ai_settings_api_key),
                content = ApiKeyField(this, profile, null, 1),
                actions = ApiKeyValidator(
                    ApiKeySaver(this, profile, null, 1),
                    ApiKeyReset(this, profile, null, 2)
                )
            ),
            SettingItem(
                title = context.string(R.string.ai_settings_model),
                content = ApiKeyField(this, profile, null, 2),
                actions = ApiKeyValidator(
                    ApiKeySaver(this, profile, null, 2),
                    ApiKeyReset(this, profile, null, 0)
                )
            ),
            SettingItem(
                title = context.string(R.string.ai_settings_base_url),
                content = ApiKeyField(this, profile, null, 0),
                actions = ApiKeyValidator(
                    ApiKeySaver(this, profile, null, 0),
                    ApiKeyReset(this, profile, null, 1)
                )
            ),
            ToggleItem(
                title = context.string(R.string.ai_settings_floating_button),
                init = FloatingToggle(this, null, 1),
                confirm = FloatingToggleOff(this, null, 0),
                cancel = FloatingToggleReset(this, null, 1)
            ),
            SettingItem(
                title = context.string(R.string.ai_settings_privacy),
                content = FloatingToggle(this, null, 2),
                actions = PrivacyEmpty
            )
        )
    }
}
