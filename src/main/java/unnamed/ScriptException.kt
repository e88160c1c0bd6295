package unnamed

import java.io.IOException

/**
 * A user script could not be installed or updated: its download failed, or the fetched text holds
 * no user-script metadata block. It is an IOException, so update checks count it as a failed check.
 */
class ScriptException(val kind: Kind, cause: Throwable? = null) : IOException(kind.name, cause) {
    enum class Kind { DOWNLOAD_FAILED, NOT_A_USER_SCRIPT }
}

typealias ScriptError = ScriptException.Kind

typealias ScriptErrorReason = ScriptException.Kind
