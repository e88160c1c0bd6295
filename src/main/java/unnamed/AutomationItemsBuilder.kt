/*
 * Turns the stored macros into settings rows. An empty store gives one placeholder row. Otherwise
 * each macro gives one row labelled by its name, showing a shortened URL and offering manual-only,
 * auto-run and delete choices.
 */
package unnamed

import com.zenveria.app.R
import okhttp3.HttpUrl.Companion.toHttpUrl

class AutomationItemsBuilder(@JvmField val resources: ResourceProvider, val repository: MacroStore) {
    suspend fun buildItems(): Any {
        val macros = repository.getAll()
        if (macros.isEmpty()) return listOf(
            SettingsItem(
                resources.getString(R.string.automation_settings_empty),
                PreviewTask(this, null, 1),
                NoAction,
                1
            )
        )

        // This one list of string ids is shared by every macro's choice action.
        val modeActions = listOf(R.string.automation_manual_only, R.string.automation_auto_run, R.string.action_delete)

        return macros.map { macro ->
            val host = macro.url
            val parsed = try {
                host.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            }
            // A URL with host h and path /p shows as h/p, dropping the scheme, port and query. A
            // string that toHttpUrl rejects is shown as stored.
            val display = parsed?.let { "${it.host}${it.encodedPath}" } ?: macro.url

            SettingsItem(
                macro.name,
                CaptureConfigTask(display, this, macro, null, 1),
                ChoiceAction(
                    CaptureConfigTask(macro, modeActions, this, null, 2),
                    LambdaCoroutine(this, macro, null, 2)
                ),
                1
            )
        }
    }
}
