package unnamed

/**
 * What the window's tab button does (BrowserSettings.serviceHolder): open the tab list
 * (MODE_RECORD), open or close it (MODE_RECORD_NEW), or show the start page in the current tab
 * (MODE_HOME).
 */
enum class RecordingMode {
    MODE_RECORD,
    MODE_RECORD_NEW,
    MODE_HOME,
}

/** The settings the browser presenter reads beside BrowserSettings' page settings: the same store. */
typealias PreferenceRepository = BrowserSettings
