/*
 * When enabled, removes the request's key from the session's options repository and then invokes
 * the page watch scheduler.
 */
package unnamed

class ToggleAction(
    val enabled: Boolean,
    val session: ToggleSession,
    val request: ToggleRequest
) : MenuActionHandler {

    override suspend fun apply() {
        if (!enabled) {
            return
        }
        session.optionsRepository.removeItem(request.key)
        session.pageWatchScheduler.invoke()
    }
}
