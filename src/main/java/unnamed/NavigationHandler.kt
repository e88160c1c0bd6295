package unnamed

/**
 * What the browser does with a zenveria: link clicked on one of its own pages: the link's
 * scheme-specific part names the action.
 */
fun interface NavigationHandler {
    suspend fun handle(action: String)
}
