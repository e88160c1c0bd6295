package unnamed

/** Who wrote a message of the conversation. */
enum class ChatRole {
    USER,
    ASSISTANT,
}

/** One message of the conversation sent to the provider. */
class ChatMessage(@JvmField val role: ChatRole, @JvmField val content: String)

/**
 * The provider refused the request: its error message (or "refusal" when the model declined) and
 * the HTTP status, when there was one.
 */
class AiProviderException(message: String?, @JvmField val statusCode: Int?) : java.io.IOException(message)
