package unnamed

import com.zenveria.app.R
import java.io.File

/**
 * What the update screen (UpdateActivity) shows under the release notes, in its updateState flow.
 * The download coroutine (CoroutineTask2 kind 18) moves it from idle through downloading to ready or
 * to an error.
 */
sealed class UpdateState

/** Nothing started yet: the screen waits for the user's choice. */
object UpdateStateIdle : UpdateState()

/**
 * The APK is downloading (the confirm button is disabled meanwhile); [progress] is the fraction
 * done, null while the size is unknown.
 */
class UpdateStateNone(@JvmField val progress: Float?) : UpdateState()

/** The verified APK is at [file], ready to install. */
class UpdateStateReady(@JvmField val file: File) : UpdateState()

/**
 * The download, its verification or the install failed: [message] is the string that says which,
 * [detail] the error's own text (none when the installer could not be started).
 */
class UpdateStateError @JvmOverloads constructor(
    @JvmField val message: Int = R.string.update_install_failed,
    @JvmField val detail: String? = null,
) : UpdateState()
