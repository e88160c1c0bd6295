package unnamed

import com.zenveria.app.R
import kotlin.coroutines.Continuation

/*
 * The password settings rows' parts (PasswordSavePrompt.buildPrompt), over its password store. The
 * decompiled calls hand each a continuation slot (null) and a kind.
 */

/**
 * Kind 0: whether saving passwords is offered (the offer row's switch). Kind 1: empties the never
 * list (tapping the never-saved row), so saving is offered on those sites again.
 */
class PasswordPromptToggle(
    private val prompt: PasswordSavePrompt,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind.toInt()) {
        0 -> prompt.passwordStore.runQuery { it.offerToSave }
        else -> prompt.passwordStore.runInTransaction { it.unblockAll() }
    }
}

/** Kind 4: stores the offer row's switch: whether saving passwords is offered. */
class SharedAction(
    private val prompt: PasswordSavePrompt,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (Boolean) -> Any? {
    override suspend fun invoke(offer: Boolean): Any? = prompt.passwordStore.runInTransaction { it.setOfferToSave(offer) }
}

/** Kind 6: a saved login row's summary: its user name, or a note that it has none. */
class CredentialClick(
    private val entry: ResolvedLink,
    private val prompt: PasswordSavePrompt,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        entry.username.ifBlank { prompt.resources.getString(R.string.password_no_username) }
}

/** Kind 16: removes the saved login once the user confirms. */
class CredentialError(
    private val prompt: PasswordSavePrompt,
    private val entry: ResolvedLink,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = prompt.passwordStore.runInTransaction { it.removePassword(entry.id) }
}

/**
 * The password settings rows' summaries: kind 0 the offer row's explanation, kind 1 the sites on
 * the never list, kind 2 the other-managers row's explanation.
 */
class PasswordPromptClick(
    private val prompt: PasswordSavePrompt,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind.toInt()) {
        0 -> prompt.resources.getString(R.string.password_offer_to_save_summary)
        1 -> prompt.passwordStore.runQuery { it.blocked.joinToString(", ") }
        else -> prompt.resources.getString(R.string.password_other_managers_summary)
    }
}

/** Kind 4: the question before a saved login of [host] is removed. */
class CredentialRemove(
    private val host: String,
    private val prompt: PasswordSavePrompt,
    private val entry: ResolvedLink,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = prompt.resources.formatString(R.string.password_remove_confirm, host)
}
