/*
 * Posts one notification per changed watched page, with the page's URL hash as its id, so a later
 * change to the same page replaces its earlier notification. Tapping it opens the page with a view
 * intent limited to this app's package.
 */
package unnamed

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zenveria.app.R

/**
 * Posts the page watch's notifications (AppComponent2 routerCache, PairFactory 5): one per watched
 * page, on the page-watch channel, naming what changed; tapping it opens the page in the app.
 */
class PageChangeNotifier(
    private val app: Application,
    private val notificationManager: NotificationManager,
) {
    fun notifyChanged(item: OptionItem, changes: String?) {
        // Notification channels exist only from API 26; creating a channel that already exists
        // again does no harm.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, app.getString(R.string.page_watch_channel), NotificationManager.IMPORTANCE_DEFAULT),
            )
        }
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(item.key)).setPackage(app.packageName)
        // Two URLs with the same hash share a request code and a notification id, so one page's
        // notification replaces the other's.
        val content = PendingIntent.getActivity(app, item.key.hashCode(), open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // With no change text, the notification shows the page's URL.
        val notification = NotificationCompat.Builder(app, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
            .setContentTitle(app.getString(R.string.page_watch_changed, item.title))
            .setContentText(changes ?: item.key)
            .setContentIntent(content)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(item.key.hashCode(), notification)
    }

    companion object {
        const val CHANNEL_ID = "page_watch"
    }
}
