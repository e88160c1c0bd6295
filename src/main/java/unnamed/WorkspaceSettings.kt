package unnamed

/** The workspaces settings section (SettingsViewModel.workspaceSettings): its strings and the store. */
class WorkspaceSettings(
    @JvmField val resources: ResourceProvider,
    @JvmField val store: BookmarkStore,
)
