package unnamed

import com.zenveria.app.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first

/*
 * The AI settings rows' parts (AiSettingsContent.loadItems). The decompiled calls hand each a
 * continuation slot (null) and a kind.
 */

/** The provider row's choice: the list (ProviderSaver) and the picked one stored (LambdaCoroutine 1). */
typealias ProviderValidator = ChoiceAction

/** The key, model and base URL rows' text input: the field (ApiKeySaver) and its setter (ApiKeyReset). */
typealias ApiKeyValidator = TextInputAction

/** The key, model and base URL rows' summary: the stored value, the key masked. */
internal typealias ApiKeyField = ApiKeyMasker

/** The privacy row only shows its text. */
typealias PrivacyEmpty = NoAction

/** The provider row's summary (kind 0): the chosen provider's name. */
class ProviderSelector(
    private val settings: AiSettingsContent,
    private val provider: AiProvider,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = provider.label
}

/** The provider row's choices (kind 0): every listed provider by name, the chosen one selected. */
class ProviderSaver(
    private val settings: AiSettingsContent,
    private val providers: List<AiProvider>,
    private val provider: AiProvider,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = PreferenceOptions(
        settings.context.getString(R.string.ai_settings_provider),
        providers.map { PreferenceOption(it.label) },
        providers.indexOf(provider),
    )
}

/**
 * The text field of a provider setting, filled with the stored value: kind 1 the API key, 2 the
 * model, 0 the base URL (the kinds of ApiKeyMasker). The model and base URL show the provider's
 * default as the hint.
 */
class ApiKeySaver(
    private val settings: AiSettingsContent,
    private val provider: AiProvider,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val store = settings.preferences
        val strings = settings.context
        return when (kind) {
            1 -> Preference(strings.getString(R.string.ai_settings_api_key), null, KEYBOARD_PASSWORD, "", store.readApiKey(provider))
            2 -> Preference(strings.getString(R.string.ai_settings_model), null, KEYBOARD_ASCII, provider.defaultModel, store.readModel(provider))
            else -> Preference(strings.getString(R.string.ai_settings_base_url), null, KEYBOARD_URI, provider.defaultBaseUrl, store.readBaseUrl(provider))
        }
    }

    private companion object {
        // Compose KeyboardType values, as Preference.keyboardType holds them.
        const val KEYBOARD_ASCII = 2
        const val KEYBOARD_URI = 5
        const val KEYBOARD_PASSWORD = 7
    }
}

/**
 * Stores what was entered for a provider setting: kind 2 the API key (encrypted with the keystore
 * key, as ProfileRepository reads it), 0 the model, 1 the base URL. A blank entry removes the
 * stored value, so the provider's default applies again.
 */
class ApiKeyReset(
    private val settings: AiSettingsContent,
    private val provider: AiProvider,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(entered: Any?): Any? {
        val text = (entered as String).trim()
        settings.preferences.initialize { prefs ->
            when (kind) {
                2 -> {
                    val key = ProfileRepository.apiKeyOf(provider)
                    if (text.isEmpty()) prefs.remove(key) else prefs[key] = SecureEditorHelper.encrypt(text)
                }
                0 -> {
                    val key = ProfileRepository.modelKeyOf(provider)
                    if (text.isEmpty()) prefs.remove(key) else prefs[key] = text
                }
                else -> {
                    val key = ProfileRepository.baseUrlKeyOf(provider)
                    if (text.isEmpty()) prefs.remove(key) else prefs[key] = text
                }
            }
        }
        return Unit
    }
}

/** Summaries of the AI settings: kind 1 the floating button row's, kind 2 the privacy row's. */
class FloatingToggle(
    private val settings: AiSettingsContent,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = settings.context.getString(
        if (kind == 1) R.string.ai_settings_floating_button_summary else R.string.ai_settings_privacy_summary
    )
}

/** Kind 0: whether the floating AI button is shown (ProfileRepository.FLOATING_BUTTON_KEY, shown unless 0). */
class FloatingToggleOff(
    private val settings: AiSettingsContent,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        (settings.preferences.dataStore.data.first()[ProfileRepository.FLOATING_BUTTON_KEY] ?: 1) != 0
}

/** Kind 1: stores whether the floating AI button is shown (1) or not (0). */
class FloatingToggleReset(
    private val settings: AiSettingsContent,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(shown: Boolean): Any? {
        settings.preferences.initialize { it[ProfileRepository.FLOATING_BUTTON_KEY] = if (shown) 1 else 0 }
        return Unit
    }
}
