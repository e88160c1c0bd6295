package unnamed

import android.app.Application
import android.webkit.WebViewDatabase

@Suppress("ClassName")
internal object WebDataClearCoroutine {

    @JvmStatic
    suspend fun clearWebDataFiles(browsingActivity: BrowsingDataManager): Any? {
        (browsingActivity.dispatchers as ScopeSource).dispatcher.runIn(SuspendTask(browsingActivity, null, 28))
        // Deletion starts only after runIn returns.
        browsingActivity.primaryDir.resolve().deleteTree()
        return browsingActivity.secondaryDir.resolve().deleteTree()
    }

    @JvmStatic
    suspend fun clearWebDataWithAuth(browsingActivity: BrowsingDataManager): Any? {
        val sink = browsingActivity.eventSink as EventSink
        sink.dispatcher.runIn(EventSinkTask(sink, null, 0))
        // HTTP auth credentials kept by WebView are cleared before the directories are removed.
        WebViewDatabase.getInstance(browsingActivity.application as Application).clearHttpAuthUsernamePassword()
        browsingActivity.primaryDir.resolve().deleteTree()
        browsingActivity.secondaryDir.resolve().deleteTree()
        // Only this last deletion's result is returned.
        return browsingActivity.extraDir.resolve().deleteTree()
    }

}
