package unnamed

class PollingCollector(val supplier: () -> Any?) {

    // Yields each value the supplier returns until it returns null.
    suspend fun SequenceScope<Any?>.invoke() {
        // Stops only when the supplier returns null, so null is never yielded.
        while (true) {
            val value = supplier() ?: break
            yield(value)
        }
    }
}
