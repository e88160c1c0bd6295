package unnamed

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import com.zenveria.app.R

/**
 * The incognito window's notification (ActivityProviderFactory 0, wrapped by TypedWrapper 27 and
 * handed to the presenter only in incognito: BrowserModule.incognitoNotifier): while incognito tabs
 * are open it shows how many, as notification id 1; tapping it brings the incognito window back.
 */
class NotificationHelper(activity: Activity, @JvmField val notificationManager: NotificationManager) {
    @JvmField val activity: FragmentActivity = activity as FragmentActivity

    fun showNotification(count: Int) {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL, activity.getString(R.string.incognito_notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val open = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val notification = NotificationCompat.Builder(activity, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_secure)
            .setContentTitle(activity.getString(R.string.incognito_notification_title))
            .setContentText(activity.resources.getQuantityString(R.plurals.incognito_notification_tabs, count, count))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(PendingIntent.getActivity(activity, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        notificationManager.notify(1, notification)
    }

    companion object {
        const val CHANNEL = "incognito"
    }
}
