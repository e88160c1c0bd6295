package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A local file (file://) a new window opens (the launch intent's address, TabController.loadTabs):
 * where the system still has a storage read permission (before API 33) it is asked for first, then
 * the tab loads the file whether or not it was granted (a refused read shows the WebView's error).
 */
class FilePage(val url: String, private val activity: Activity) : UrlHandler {
    override suspend fun dispatch(tab: WebTabController) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            suspendCancellableCoroutine<Unit> { continuation ->
                PermissionMediator(activity as FragmentActivity)
                    .permissions(listOf(Manifest.permission.READ_EXTERNAL_STORAGE))
                    .request { _, _, _ -> continuation.resume(Unit) }
            }
        }
        tab.loadUrl(url)
    }
}
