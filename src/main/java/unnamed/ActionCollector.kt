package unnamed

/**
 * Hands each collected action, together with the handler, to the service.
 */
class ActionCollector(
    private val service: CoroutineTask,
    private val sessionId: ActionHandler
) {
    /**
     * Each action is wrapped with the handler in a new ActionRunner.
     */
    suspend fun collect(action: ValueSource) {
        val workNode = ActionRunner(sessionId, action, 3)
        service(workNode)
    }
}
