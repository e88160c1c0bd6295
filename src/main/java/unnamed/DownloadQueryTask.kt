package unnamed

import kotlinx.coroutines.CoroutineScope

/** Reads the saved downloads list; run on the list's dispatcher (ViewerCoroutine 25). */
@Suppress("UNUSED_PARAMETER")
fun DownloadQueryTask(dao: DownloadListener, kind: Byte): suspend CoroutineScope.() -> Any? = { dao.records() }
