package unnamed

class DelayedEmitter(val onDelayChanged: suspend () -> Any?) : SwitchHandler {

    /**
     * Events are ignored; only switches produce a result.
     */
    override suspend fun onEvent(event: SwitchEvent) {}

    // The switch state is not used; the result comes from the supplied block
    override suspend fun onSwitch(enabled: Boolean): FlowResult {
        val result = onDelayChanged()
        // Whatever the block returns, null included, is wrapped unchanged.
        return FlowResult(result)
    }
}
