/*
 * Produces display text for one AI provider setting, chosen by the variant byte: it reads the
 * stored value for settingKey from settings.preferences and returns the localized not-set string
 * when that value is empty.
 */
package unnamed

import com.zenveria.app.R

internal class ApiKeyMasker(
    private val settings: AiSettingsContent,
    private val settingKey: AiProvider,
    private val variant: Byte,
) : suspend () -> String {
    /** As AiSettingsContent makes it (ApiKeyField): with a continuation slot and the kind as an Int. */
    constructor(settings: AiSettingsContent, settingKey: AiProvider, completion: kotlin.coroutines.Continuation<*>?, variant: Int) :
        this(settings, settingKey, variant.toByte())

    override suspend fun invoke(): String {
        // Only variant 1 masks (the API key); variants 0 (base URL) and 2 (model) return the stored value as is.
        when (variant.toInt()) {
            0 -> {
                val value = settings.preferences.readBaseUrl(settingKey)
                if (value.isEmpty()) {
                    return settings.context.getString(R.string.ai_settings_not_set)
                }
                return value
            }
            1 -> {
                val value = settings.preferences.readApiKey(settingKey)
                if (value.isEmpty()) {
                    return settings.context.getString(R.string.ai_settings_not_set)
                }
                // Keys of ten characters or fewer are fully hidden, one bullet per character, so a
                // 6-character key shows as six bullets.
                if (value.length <= 10) {
                    return "•".repeat(value.length)
                }
                // Longer keys keep their first and last four characters around four fixed bullets,
                // so a 20-character key shows characters 0–3, then ••••, then characters 16–19.
                val head = value.take(4)
                val tailStart = value.length - 4
                val tail = value.substring(tailStart)
                return "${head}••••$tail"
            }
            else -> {
                val value = settings.preferences.readModel(settingKey)
                if (value.isEmpty()) {
                    return settings.context.getString(R.string.ai_settings_not_set)
                }
                return value
            }
        }
    }
}
