package unnamed

/** The workspaces settings section (SettingsViewModel.workspaceSettings): its strings and the store. */
class WorkspaceSettings(
    @JvmField val resources: ResourceProvider,
    @JvmField val store: BookmarkStore,
) {
    /** The section's rows: each workspace by name, read again from workspaces.json. */
    suspend fun entries(): List<SettingsEntry> {
        store.refresh()
        return store.workspaces.value.map { SettingsItem(it.name, null, NoAction, 5) }
    }
}
