package unnamed

import android.app.Application
import android.app.DownloadManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The browser window's download steps, picked by [kind]:
 * 1 (on the downloads list's dispatcher): the row of the downloads list (DownloadListener) that a
 *   link on the downloads page stands for, found by the file's or the source's address; null when
 *   the list has none;
 * 12: a download the page started (DownloadRequest2) goes to the app's download engine
 *   (DownloadManager2), which saves it and shows its progress; a data: URL (which the engine's HTTP
 *   client cannot fetch) is decoded and saved by DataUriImageSaver instead.
 */
class BrowserDownloadTask(
    private val receiver: Any?,
    private val argument: Any?,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind.toInt()) {
            1 -> {
                val url = argument as String
                return (receiver as DownloadListener).records().firstOrNull { it.uri == url || it.url == url }
            }
            12 -> {
                val actions = receiver as BrowserActions
                val component = AnimatorUtils.getAppComponent(actions.activity)
                val request = argument as DownloadRequest2
                if (request.url.startsWith("data:", ignoreCase = true)) {
                    val app = component.appContext.get() as Application
                    val environment = SaverEnvironment(app, component.bookmarkProvider.get() as BrowserSettings,
                        component.prefsProvider.get() as AppDispatchers, app.getSystemService(DownloadManager::class.java)!!)
                    DataUriImageSaver(request, environment).invoke(scope)
                    return Unit
                }
                val engine = component.pushProvider.get() as DownloadManager2
                engine.enqueue(request)
                return Unit
            }
            else -> throw AssertionError(kind)
        }
    }
}
