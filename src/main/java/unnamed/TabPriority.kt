package unnamed

/** The shown tab runs HIGH; a tab switched away from drops to LOW and its WebView is paused. */
enum class TabPriority {
    HIGH,
    LOW,
}
