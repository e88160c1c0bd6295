package unnamed

class ToggleCollector(
    val owner: FilterRequest,
    completion: kotlin.coroutines.Continuation<*>?,
    val mode: Byte
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Any mode other than 0 or 1 sets the state to false.
        when (mode) {
            0.toByte() -> owner.refresh()
            1.toByte() -> owner.applyState(owner.state.value)
            else -> owner.setState(false)
        }
    }
}
