package unnamed

import kotlin.coroutines.Continuation

/**
 * LambdaCoroutine 1's pick on the AI provider row: the provider at [index] of [providers] becomes
 * the active one (ProfileRepository.PROVIDER_KEY holds its id).
 */
class ProviderPickSaver(
    private val settings: AiSettingsContent,
    private val providers: List<*>,
    private val index: Int,
    completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val provider = providers[index] as AiProvider
        settings.preferences.initialize { it[ProfileRepository.PROVIDER_KEY] = provider.id }
        return Unit
    }
}

/**
 * LambdaCoroutine 2's pick on a macro's menu (the labels of CaptureConfigTask 2): 0 runs it only by
 * hand, 1 runs it automatically on its page, 2 deletes it.
 */
class MacroModeSaver(
    private val index: Int,
    private val builder: AutomationItemsBuilder,
    private val macro: Macro,
    completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (index) {
            0 -> builder.repository.setAutoRun(macro.id, false)
            1 -> builder.repository.setAutoRun(macro.id, true)
            else -> builder.repository.delete(macro.id)
        }
        return Unit
    }
}
