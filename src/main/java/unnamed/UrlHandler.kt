package unnamed

/**
 * What a tab loads when it starts or is resumed: a URL, a saved state, a new window, or one of the
 * browser's own pages.
 */
interface UrlHandler {
    suspend fun dispatch(tab: WebTabController)
}
