package unnamed

import android.app.NotificationManager
import android.app.Service
import com.zenveria.app.download.engine.DownloadService
import com.zenveria.app.download.manager.DownloadsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

/**
 * The downloads' long-running jobs, chosen by [kind]: 15 keeps DownloadService's notification in
 * step with the engine's downloads and stops the service once none is pending; 16 refreshes the
 * downloads page once a second while it is open.
 */
class ArticleCoroutine(
	private val target: Any?,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
	private val kind: Byte
) : suspend (Any?) -> Any? {

	override suspend fun invoke(scope: Any?): Any? {
		when (kind.toInt()) {
			15 -> {
				val service = target as DownloadService
				val manager = service.getSystemService(NotificationManager::class.java)!!
				service.engine!!.downloadsSnapshot.collect { downloads ->
					if (downloads.none { it.isPending() }) {
						service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
						service.stopSelf()
					} else {
						val active = ArrayList<Any?>(downloads.filter { it.isActive() })
						manager.notify(DownloadService.NOTIFICATION_ID, service.buildNotification(active))
					}
				}
			}
			16 -> {
				val activity = target as DownloadsActivity
				while (true) {
					activity.modelState.value = activity.getDownloadsModel().run()
					// DownloadsActivity.pollInterval: one second.
					delay(1000L)
				}
			}
			else -> throw IllegalArgumentException("No job for kind $kind")
		}
		return Unit
	}
}
