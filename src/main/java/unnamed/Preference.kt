package unnamed

/**
 * What a settings row's text-input dialog shows (ProxySettingsCoroutine): its title, an optional
 * message, the Compose KeyboardType value of the field, the hint below it and the current text.
 */
data class Preference(
    val title: String,
    val message: String?,
    val keyboardType: Int,
    val hint: String,
    val value: String,
) {
    /** A plain text field (Compose KeyboardType.Text). */
    constructor(title: String, message: String?, hint: String, value: String) : this(title, message, 1, hint, value)
}
