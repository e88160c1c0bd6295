package unnamed

/**
 * Applies the given [SyncMode] to the host's sync manager; modes are matched by ordinal.
 */

@JvmSynthetic
internal suspend fun Host.applySyncMode(mode: SyncMode, enabled: Boolean) {
    // Reordering SyncMode constants changes which action runs; other ordinals do nothing.
    when (mode.ordinal) {
        17 -> syncManager.disable(false)
        18 -> syncManager.enable(enabled)
        19 -> syncManager.refresh()
        else -> Unit
    }
}
