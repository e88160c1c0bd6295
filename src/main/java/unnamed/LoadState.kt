package unnamed

/** Whether a tab's page is loading. */
enum class LoadState {
    IDLE,
    LOADING,
}
