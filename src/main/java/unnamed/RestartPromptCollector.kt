package unnamed

import com.zenveria.app.R
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/** Applies a boolean setting, depending on [kind]. */
internal class RestartPromptCollector private constructor(
    private val kind: Byte,
    private val receiver: Any,
    private val enabled: Boolean,
) : suspend (Boolean) -> Any? {
    /**
     * Kinds 0 to 5 ignore enabled, so it is fixed to false.
     */
    constructor(receiver: Any, kind: Byte) : this(kind, receiver, false)

    /** The call form ActionHandler uses: the receiver, an unused completion, then kind. */
    constructor(receiver: Any, completion: Continuation<*>?, kind: Byte) : this(receiver, kind)

    /**
     * Kinds 0 to 5 cast arg to Boolean and fail on anything else; kinds 6 and up ignore arg.
     */
    override suspend fun invoke(arg: Boolean): Any? {
        // Kinds 0 to 5 receive the new value as their argument
        val value = if (kind <= 5) arg as Boolean else enabled
        when (kind.toInt()) {
            5 -> {
                (receiver as PreferenceSettingModel).store.edit(BooleanUpdate(2, value))
                return null
            }
            else -> throw IllegalArgumentException("No boolean setter of kind $kind")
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
