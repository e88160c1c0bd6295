package unnamed

/** Holds the registered handlers and passes an event to each of them in turn. */
class EventDispatcher {

    val handlers = ReferenceTable(0, arrayOfNulls<ActionHandler>(16))

    suspend fun dispatch(event: DispatchedEvent) {
        // Content and size are read once, so handlers added during dispatch wait for the next
        // event.
        val content = handlers.content
        val size = handlers.size
        for (i in 0 until size) {
            // Every slot below size must hold a handler, or this cast fails.
            val handler = content[i] as ActionHandler
            FloatDecay.invokeHandler(handler, EventCallback(event))
        }
    }
}
