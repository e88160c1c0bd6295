package unnamed

import java.io.File

/** What an update check found: the release, and its verified APK when it was downloaded. */
data class UpdateResult(val update: UpdateInfo, val apk: File?)
