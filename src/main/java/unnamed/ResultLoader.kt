/*
 * Builds the model for one settings row, chosen by id. Id 0 gives text encoding options, 2 the
 * download folder, 3 the download connection count and 4 the proxy type. Any other id, including
 * 1, gives the sync server row. argument must be the type the chosen branch casts to, or a
 * ClassCastException is thrown. Option rows return a PreferenceOptions with a title, the labels
 * and the selected index. Text rows return a Preference with a title, a summary, a hint and the
 * current value.
 */
package unnamed

import com.zenveria.app.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.Continuation

class ResultLoader(val argument: Any?, val id: Byte) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return apply()
    }

    private suspend fun apply(): Any? {
        when (id.toInt()) {
            0 -> {
                val settings: DataHolder = argument as DataHolder
                val options: Array<String> = textEncodings
                val title: String = (settings.resources as ResourceProvider).getString(R.string.text_encoding)
                val optionsForDisplay: List<PreferenceOption> = options.map { PreferenceOption(it) }
                // indexOf gives -1 when the stored encoding is not in textEncodings, and that -1
                // is passed through unchanged.
                val selectedValue: Int = options.indexOf((settings.preferences as UserPreferences).textEncoding.read())
                return PreferenceOptions(title, optionsForDisplay, selectedValue)
            }
            2 -> {
                val settings: TouchState = argument as TouchState
                // The summary is the Downloads path plus "/", so the subfolder value reads as a
                // path under it.
                return Preference(
                        (settings.resources as ResourceProvider).getString(R.string.download),
                        DownloadsPath.DOWNLOADS_PATH + "/",
                        (settings.resources as ResourceProvider).getString(R.string.download_subfolder),
                        (settings.preferences as UserPreferences).downloadSubfolder.read() as String
                )
            }
            3 -> {
                val settings: TouchState = argument as TouchState
                val title: String = (settings.resources as ResourceProvider).getString(R.string.download_threads)
                // Labels are "1" to "8", one for each entry in threadCounts.
                val total: List<PreferenceOption> = threadCounts.map {
                    PreferenceOption(it.toInt().toString())
                }
                val index: Int = threadCounts.indexOf((settings.preferences as UserPreferences).downloadThreads.read())
                // A stored value of 4 gives index 3. A value outside 1..8, such as 12, gives -1,
                // which becomes 0, so the first option, "1", shows as selected.
                val defaultValue: Int = if (index == -1) 0 else index
                return PreferenceOptions(title, total, defaultValue)
            }
            4 -> {
                val settings: TouchState = argument as TouchState
                val title: String = (settings.resources as ResourceProvider).getString(R.string.proxy_type)
                val proxies = ProxyType.entries
                // Ordinal 0 is shown as HTTP, ordinal 1 as SOCKS5
                val items: List<PreferenceOption> = proxies.map {
                    when (it.ordinal) {
                        0 -> PreferenceOption((settings.resources as ResourceProvider).getString(R.string.proxy_type_http))
                        1 -> PreferenceOption((settings.resources as ResourceProvider).getString(R.string.proxy_type_socks5))
                        else -> {
                            // map is inline, so this return leaves apply itself, and the whole row
                            // result becomes null.
                            Failures.noWhenBranch()
                            return null
                        }
                    }
                }
                val value: Any? = (settings.preferences as UserPreferences).proxyType.read()
                // The stored proxy type is matched against the enum entries; with no match,
                // indexOf gives -1.
                return PreferenceOptions(title, items, proxies.indexOf(value))
            }
            else -> {
                val pwm: SyncTimeLabel = argument as SyncTimeLabel
                val title: String = pwm.resources.getString(R.string.sync_server)
                val summary: String = pwm.resources.getString(R.string.sync_server_subtitle)
                val hint: String = pwm.resources.getString(R.string.sync_server_hint)
                return Preference(title, summary, hint, pwm.syncConfig.readServer() as String)
            }
        }
    }

    /** The call form ActionHandler uses: the argument, an unused completion, then id. */
    constructor(argument: Any?, completion: Continuation<*>?, id: Byte) : this(argument, id)
}

/** The stored sync server address ("" when none is set). */
private suspend fun SyncSettings.readServer(): String = getServerUrl()

/** The browser settings the option lists read. */
private typealias UserPreferences = BrowserSettings

/** The download folder row's value: the folder under Downloads. */
private val UserPreferences.downloadSubfolder: Setting<String> get() = downloadFolder

/** The connections per download row's value. */
private val UserPreferences.downloadThreads: Setting<Int> get() = threadCount

/** The connections per download the download threads row offers. */
private val threadCounts: List<Int> = (1..8).toList()

/** The advanced section's slots as ResultLoader reads them (DataHolder kind 2; the others are TouchState sections). */
private val DataHolder.resources: Any? get() = second

/**
 * The third slot, read as UserPreferences by the text encoding row.
 */
private val DataHolder.preferences: Any? get() = third

/** The sync settings the server row reads. */
private val SyncTimeLabel.syncConfig: SyncSettings get() = settings
