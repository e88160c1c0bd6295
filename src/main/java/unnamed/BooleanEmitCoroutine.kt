package unnamed

/**
 * Emits [value] to the settings' first flag.
 */
private suspend fun BooleanEmitCoroutine(settings: SettingsStore, value: Boolean) {
    settings.firstFlag.emit(value)
}

/**
 * Emits [value] to the settings' second flag.
 */
private suspend fun SecondFlagEmitCoroutine(settings: SettingsStore, value: Boolean) {
    // Identical to BooleanEmitCoroutine except that it emits to the second flag.
    settings.secondFlag.emit(value)
}
