package unnamed

import com.zenveria.app.R

/**
 * The page watch settings section (SettingsViewModel.pageWatchSettings): its strings, the watched
 * pages (OptionsRepository), the job that checks them (PageWatchScheduler) and the page loader.
 */
class PageWatchSettings(
    @JvmField val resources: ResourceProvider,
    @JvmField val options: OptionsRepository,
    @JvmField val scheduler: PageWatchScheduler,
    @JvmField val loader: PageLoader,
) {
    /**
     * The section's rows: each watched page by title with its address; tapping one asks whether
     * to stop watching it, and the check job is scheduled again for the pages left.
     */
    suspend fun entries(): List<SettingsEntry> =
        options.fetchAll().map { item ->
            SettingsItem(item.title, { item.key }, ConfirmAction(
                { resources.formatString(R.string.page_watch_stop, item.title) },
                {
                    options.removeItem(item.key)
                    scheduler()
                },
            ), 1)
        }
}
