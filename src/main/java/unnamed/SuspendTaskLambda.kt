package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Work started from a callback, picked by kind. Kind 9 (BrowserApp, the ad blocker): the block-ads
 * switch is followed for as long as the app runs. Kind 15 (BrowserWebViewClient, url): a page started
 * loading; the URL is reported on the client's loadEvents. Kind 13 (BrowserChromeClient, title): the
 * page's title is reported on the client's title channel.
 */
class SuspendTaskLambda(
    private val target: Any?,
    private val value: Any?,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    /** A task that carries no value (kind 9). */
    constructor(target: Any?, completion: Continuation<*>?, kind: Byte) : this(target, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            9 -> (target as FilterLoadContext).followSwitch()
            13 -> (target as BrowserChromeClient).titleChannel.emit(value)
            15 -> (target as BrowserWebViewClient).loadEvents.emit(value)
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
