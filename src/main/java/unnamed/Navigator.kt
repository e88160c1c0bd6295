package unnamed

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

/**
 * The clean-up that follows an app update: the special pages (bookmarks, downloads, history, home)
 * are written as html files and the tab previews as png files; an update may change how they look,
 * so after one the old files go and are made anew when next shown. BrowserApp builds one over the
 * version record (Navigator(app): the version code the clean-up last ran for) and AppSyncTask
 * runs it at start.
 */
internal class Navigator private constructor(
    private val tasks: List<BrowserTaskRunner>,
    private val record: Navigator?,
    private val buildInfo: TransitionFlags?,
    private val application: Application?,
) {
    /** The version record of the application. */
    constructor(application: Application) : this(emptyList(), null, null, application)

    constructor(tasks: List<BrowserTaskRunner>, record: Navigator, buildInfo: TransitionFlags) :
        this(tasks, record, buildInfo, null)

    private val prefs get() = application!!.getSharedPreferences("app_version", 0)

    /** Runs the clean-up tasks once for each installed version: the first start after an update. */
    suspend fun run() {
        val record = record!!
        val current = record.installedVersion(buildInfo!!.packageName)
        if (record.prefs.getLong("cleaned_for", -1L) == current) return
        for (task in tasks) {
            task.runTask()
        }
        record.prefs.edit().putLong("cleaned_for", current).apply()
    }

    private fun installedVersion(packageName: String): Long {
        val info = application!!.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
    }
}
