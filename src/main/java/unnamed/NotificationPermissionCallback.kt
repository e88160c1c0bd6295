package unnamed

import com.permissionx.guolindev.callback.RequestCallback

/** Shows the incognito tab count (TypedWrapper 27) once the notification permission is granted. */
class NotificationPermissionCallback(private val helper: NotificationHelper, private val count: Int) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) helper.showNotification(count)
    }
}
