package unnamed

/** One tab as the tab strip and the tab overview show it (AutomationViewModel.buildTabState). */
data class TabItem(
    @JvmField val id: Int,
    @JvmField val readyState: Any?,
    @JvmField val title: String,
    @JvmField val url: String?,
    @JvmField val selected: Boolean,
    @JvmField val loadState: Any?,
    @JvmField val group: TabGroup?,
    /** The name of the workspace the tab belongs to, if any. */
    @JvmField val workspace: String?,
) {
    val tabId: Int get() = id
}
