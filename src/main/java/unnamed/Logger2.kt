package unnamed

import android.util.Log

/** The app's log: messages go to Android's log, under the tag given or the app's own. */
class Logger2 {
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmOverloads
    fun log(tag: String, message: String, error: Throwable? = null) {
        Log.i(tag, message, error)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    private companion object {
        const val TAG = "Zenveria"
    }
}
