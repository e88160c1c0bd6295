package unnamed

/**
 * The page watch settings section (SettingsViewModel.pageWatchSettings): its strings, the watched
 * pages (OptionsRepository), the job that checks them (PageWatchScheduler) and the page loader.
 */
class PageWatchSettings(
    @JvmField val resources: ResourceProvider,
    @JvmField val options: OptionsRepository,
    @JvmField val scheduler: PageWatchScheduler,
    @JvmField val loader: PageLoader,
)
