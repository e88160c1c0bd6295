package unnamed

/**
 * The page's security as the address bar shows it: DEFAULT, or CERTIFICATE_ERROR once the user went
 * on past a certificate error on this page (a new page starts at DEFAULT again).
 */
enum class SearchBarState {
    DEFAULT,
    CERTIFICATE_ERROR,
}
