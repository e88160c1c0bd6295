package unnamed

/**
 * The app's theme setting. CoroutineBlock (case 17) applies it by ordinal: LIGHT is light, DARK and
 * BLACK are dark, SYSTEM follows the system's night mode.
 */
enum class ThemeMode {
    LIGHT,
    DARK,
    BLACK,
    SYSTEM,
}
