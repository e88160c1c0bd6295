package unnamed

/** The two request formats the assistant speaks: OpenAI's /chat/completions and Anthropic's /messages. */
enum class ApiFormat {
    OPENAI,
    ANTHROPIC,
}

/**
 * The AI providers the assistant can use, in the order the settings list them. id is what the
 * settings store (prefs key "provider" and the per-provider keys); the base URL and model are the
 * defaults the settings start from.
 */
enum class AiProvider(
    @JvmField val id: Int,
    @JvmField val kind: ApiFormat,
    @JvmField val label: String,
    @JvmField val defaultBaseUrl: String,
    @JvmField val defaultModel: String,
    @JvmField val hidden: Boolean,
) {
    OPENAI(0, ApiFormat.OPENAI, "OpenAI", "https://api.openai.com/v1", "gpt-4o-mini", false),
    ANTHROPIC(1, ApiFormat.ANTHROPIC, "Anthropic", "https://api.anthropic.com/v1", "claude-sonnet-5-5", false),
}

/** A provider ready to be asked: its key, model and base URL (https, no trailing slash). */
class ProviderConfig(
    @JvmField val account: AiProvider,
    @JvmField val apiKey: String,
    @JvmField val model: String,
    @JvmField val baseUrl: String,
) {
    val provider: AiProvider get() = account
}
