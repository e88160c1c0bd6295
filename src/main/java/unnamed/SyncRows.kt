package unnamed

import com.zenveria.app.R
import kotlin.coroutines.Continuation
import unnamed.SyncSettings.Companion.putOrRemove

/*
 * The sync settings rows' parts (ActionHandler 14 builds the rows over a SyncTimeLabel): the
 * decompiled calls hand each the label, a continuation slot (null) and a kind.
 */

// Compose KeyboardType values, as Preference.keyboardType holds them.
private const val KEYBOARD_ASCII = 2
private const val KEYBOARD_URI = 5
private const val KEYBOARD_PASSWORD = 7

/** Shown for a stored password: the password itself never is. */
private const val PASSWORD_MASK = "••••••••"

/**
 * Kind 4: the about row's explanation; 3: the auto sync row's. Kinds 0 and 1: the fields for the
 * account password and the sync (encryption) password, empty: a stored password is not shown.
 */
class SyncValueReader(
    private val label: SyncTimeLabel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val strings = label.resources
        return when (kind.toInt()) {
            4 -> strings.getString(R.string.sync_about_summary)
            3 -> strings.getString(R.string.sync_auto_summary)
            0 -> Preference(strings.getString(R.string.sync_account_password), null, KEYBOARD_PASSWORD, "", "")
            else -> Preference(strings.getString(R.string.sync_password), null, KEYBOARD_PASSWORD, "", "")
        }
    }
}

/**
 * The rows' summaries: kind 2 the server address, 3 the user name, 4 whether the account password
 * is stored, 0 whether the sync password is; kind 1 is the sync-now row's action: it syncs and
 * answers how it went.
 */
class SyncValueWriter(
    private val label: SyncTimeLabel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val settings = label.settings
        val strings = label.resources
        return when (kind.toInt()) {
            2 -> settings.getServerUrl()
            3 -> settings.getUsername()
            4 -> if (settings.hasAccountPassword()) PASSWORD_MASK else ""
            0 -> if (settings.hasSyncPassword()) PASSWORD_MASK else ""
            // How the sync ended is shown to the user.
            else -> when (val result = label.syncer.performSync()) {
                is SyncSuccess -> Message(strings.formatString(R.string.sync_done, result.added, result.removed))
                NoCreds -> Message(strings.getString(R.string.sync_no_account))
                Undoable -> Message(strings.getString(R.string.sync_unreadable))
                is SyncError -> Message(strings.formatString(R.string.sync_failed, result.message))
            }
        }
    }
}

/**
 * Stores what was entered: kind 2 the server address, 3 the user name, 0 the account password, 1
 * the sync password (both encrypted with the keystore key, as SyncSettings reads them). An empty
 * entry removes the stored value.
 */
class SyncValueReset(
    private val label: SyncTimeLabel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(entered: Any?): Any? {
        val text = (entered as String).trim()
        label.settings.editPreferences {
            when (kind.toInt()) {
                2 -> putOrRemove(SyncSettings.serverUrlKey, text)
                3 -> putOrRemove(SyncSettings.usernameKey, text)
                0 -> putOrRemove(SyncSettings.accountPasswordKey, if (text.isEmpty()) "" else SecureEditorHelper.encrypt(text))
                else -> putOrRemove(SyncSettings.syncPasswordKey, if (text.isEmpty()) "" else SecureEditorHelper.encrypt(text))
            }
        }
        return Unit
    }
}

/** Kind 0: whether sync runs by itself (the auto sync switch); 1: the sync-now row's summary, the last sync. */
class SyncNowAction(
    private val label: SyncTimeLabel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind.toInt()) {
        0 -> label.settings.isAutoSyncEnabled()
        else -> label.formatLastSync()
    }
}

/**
 * The text fields of the server row (kind 5) and the user name row (kind 3), filled with the stored
 * values (ActionHandler 14 names them ResultLoader and CollectJob, which are other classes).
 */
class SyncTextField(
    private val label: SyncTimeLabel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val strings = label.resources
        val settings = label.settings
        return when (kind.toInt()) {
            5 -> Preference(strings.getString(R.string.sync_server), null, KEYBOARD_URI, "", settings.getServerUrl())
            else -> Preference(strings.getString(R.string.sync_username), null, KEYBOARD_ASCII, "", settings.getUsername())
        }
    }
}

/** Kind 5: stores the auto sync switch (ActionHandler 14 names it RestartPromptCollector, another class). */
class SyncAutoSetter(
    private val label: SyncTimeLabel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(enabled: Boolean): Any? {
        label.settings.editPreferences { this[SyncSettings.autoSyncKey] = enabled }
        return Unit
    }
}
