package unnamed

/** Which user agent pages see: the device's WebView one, a desktop, a phone, or the user's own. */
enum class UserAgentMode {
    DEVICE,
    MAC,
    ANDROID,
    CUSTOM,
}
