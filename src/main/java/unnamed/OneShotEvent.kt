package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** An event to be acted on once: the first consume() gives its value, every later one null. */
class OneShotEvent<T>(private val value: T) {
    private val consumed = AtomicBoolean(false)

    fun consume(): T? = if (consumed.compareAndSet(false, true)) value else null
}
