package unnamed

import android.webkit.GeolocationPermissions
import com.permissionx.guolindev.callback.RequestCallback

/**
 * A page's geolocation prompt after the app's location permission was asked for: the page gets
 * location when the permission was granted; the answer is not kept (retain false).
 */
class PermissionTask(
    private val client: BrowserChromeClient,
    private val origin: String,
    private val callback: GeolocationPermissions.Callback,
) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
        callback.invoke(origin, allGranted, false)
    }
}
