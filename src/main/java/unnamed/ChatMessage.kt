package unnamed

/** Who wrote a message of the conversation. */
enum class ChatRole {
    USER,
    ASSISTANT,
}

/** One message of the conversation sent to the provider; the panel shows its title (an action's name) in its place. */
class ChatMessage(@JvmField val role: ChatRole, @JvmField val title: String, @JvmField val content: String) {
    constructor(role: ChatRole, content: String) : this(role, content, content)
}

/**
 * The provider refused the request: its error message (or "refusal" when the model declined) and
 * the HTTP status, when there was one.
 */
class AiProviderException(message: String?, @JvmField val statusCode: Int?) : java.io.IOException(message)
