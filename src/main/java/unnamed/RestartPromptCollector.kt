package unnamed

import com.zenveria.app.R
import androidx.datastore.preferences.core.Preferences

/** Applies a boolean setting or copies a text selection, depending on [kind]. */
internal class RestartPromptCollector private constructor(
    private val kind: Byte,
    private val receiver: Any,
    private val enabled: Boolean,
) {
    /**
     * Kinds 0 to 5 ignore enabled, so it is fixed to false.
     */
    constructor(receiver: Any, kind: Byte) : this(kind, receiver, false)

    constructor(enabled: Boolean, source: EventSource) : this(6, source, enabled)

    constructor(manager: SelectionManager, enabled: Boolean) : this(7, manager, enabled)

    /**
     * Kinds 0 to 5 cast arg to Boolean and fail on anything else; kinds 6 and up ignore arg.
     */
    suspend operator fun invoke(arg: Any?): Any? {
        // Kinds 0 to 5 receive the new value as their argument
        val value = if (kind <= 5) arg as Boolean else enabled
        when (kind.toInt()) {
            0 -> {
                (receiver as FlagSettingModel).repository.flag.update(value)
                return null
            }
            1 -> {
                (receiver as StoreSettingModel).store.edit(BooleanUpdate(0, value))
                return null
            }
            2 -> {
                val uiState = (receiver as StateSettingModel).uiState
                uiState.emit(uiState.value.copy(settingEnabled = value))
                return Unit
            }
            3 -> {
                val model = receiver as RestartSettingModel
                (model.repository as SettingsRepository).flag.update(value)
                // Besides the flag update, this kind returns a message built from the app_restart
                // string.
                return MessageEvent((model.strings as StringProvider).getString(R.string.app_restart))
            }
            4 -> {
                (receiver as PrefSettingModel).store.edit(BooleanUpdate(1, value))
                return null
            }
            5 -> {
                (receiver as PreferenceSettingModel).store.edit(BooleanUpdate(2, value))
                return null
            }
            6 -> {
                // With enabled false, nothing is emitted, but Unit is still returned.
                if (enabled) {
                    (receiver as EventSource).events.emit(Unit)
                }
                return Unit
            }
            else -> {
                // Kind 7 and any kind above 7 land here, so receiver must be a SelectionManager.
                val manager = receiver as SelectionManager
                var copied: AnnotatedText? = null
                // Copy only a non-empty selection that is not in a password field
                if (!isCollapsed(manager.value.selection) && manager.transformation !is PasswordTransformation) {
                    copied = selectedText(manager.value)
                    if (enabled) {
                        // Collapses the selection to one point at rangeMax of the old selection;
                        // the text itself is unchanged.
                        val end = rangeMax(manager.value.selection)
                        val newValue = SelectionManager.createValue(manager.value.text, textRangeOf(end, end))
                        manager.onValueChange(newValue)
                        manager.setHandleState(SelectionHandleState.None)
                    }
                }
                if (copied != null) {
                    // With no clipboard the copied text is dropped silently.
                    manager.clipboard?.setClip(toClipEntry(copied))
                }
                return Unit
            }
        }
    }
}

/** Kind 5's receiver: the sync section, whose store is the sync settings. */
private typealias PreferenceSettingModel = SyncTimeLabel

private val SyncTimeLabel.store: SyncSettings get() = settings

/**
 * One boolean setting of a settings store written: [index] picks the key (2 = the sync settings'
 * automatic sync), [value] is the new state.
 */
class BooleanUpdate(@JvmField val index: Int, @JvmField val value: Boolean) {
    fun key(): Preferences.Key<Boolean> = when (index) {
        2 -> SyncSettings.autoSyncKey
        else -> throw IllegalArgumentException("No boolean setting $index")
    }
}

/** Writes [update] into the sync settings. */
private suspend fun SyncSettings.edit(update: BooleanUpdate) {
    editPreferences { set(update.key(), update.value) }
}
