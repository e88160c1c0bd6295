package unnamed

class ScreenController : Component(), Listener2 {
    lateinit var flow: Flow2
    var token: NoOpCallback? = null

    /**
     * Pausing drops any held token, so the next acquire emits a fresh one.
     */
    override fun onPause() {
        cancelPending()
    }

    override fun onDispose() {
        cancelPending()
    }

    suspend fun acquire() {
        // Only one token is held at a time; repeated calls emit nothing.
        if (token == null) {
            token = NoOpCallback().also { flow.emit(it) }
        }
    }

    suspend fun release() {
        val current = token ?: return
        flow.emit(TokenReleaser(current))
        // Cleared only after the emit returns, so a release suspended in emit still leaves the
        // token to cancelPending.
        token = null
    }

    fun cancelPending() {
        token?.let { flow.cancel(TokenReleaser(it)) }
        token = null
    }

    // Event types 4 and 5 launch the coroutine in its two modes
    override fun onKeyEvent(event: KeyEvent2, type: InputType, count: Long) {
        if (type == InputType.Main) {
            when (event.action) {
                4 -> Closeables.launch(coroutineScope(), null, null,
                    ClearStorageCoroutine(this, null, 0), 3)
                5 -> Closeables.launch(coroutineScope(), null, null,
                    ClearStorageCoroutine(this, null, 1), 3)
            }
        }
    }
}
