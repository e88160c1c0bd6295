package unnamed

import com.zenveria.app.R

class AutomationItemsBuilder(private val resources: ResourceProvider, private val repository: MacroStore) {
    suspend fun buildItems(): Any {
        val macros = repository.getAll()
        // With no macros, one placeholder item showing the empty message is returned.
        if (macros.isEmpty()) return listOf(
            ActionItem(
                resources.getString(R.string.automation_settings_empty),
                PreviewTask(this, null, 1),
                NoViewerActions,
                1
            )
        )

        // Labels for each macro's menu, in display order.
        val modeActions = listOf(R.string.automation_manual_only, R.string.automation_auto_run, R.string.action_delete)

        return macros.map { macro ->
            val host = macro.url
            // A URL that fails to parse falls back to the raw string below.
            val parsed = try {
                RequestHeadersBuilder(0).apply { parse(null, host) }.build()
            } catch (e: IllegalArgumentException) {
                null
            }
            val display = parsed?.let { "${it.host}${it.path()}" } ?: macro.url

            ActionItem(
                macro.name,
                CaptureConfigTask(display, this, macro, null, 1),
                ViewerActions(
                    CaptureConfigTask(macro, modeActions, this, null, 2),
                    LambdaCoroutine(this, macro, null, 2)
                ),
                1
            )
        }
    }
}
