package unnamed

import okio.BufferedSource

/** One server-sent event: its type ("event:" field, null when none) and its data. */
class ServerSentEvent(@JvmField val type: String?, @JvmField val data: String)

/**
 * Reads a text/event-stream body one event at a time: "data:" lines joined with newlines, "event:"
 * the type, lines starting with ":" ignored, a blank line ending the event.
 */
class EventStreamReader(private val source: BufferedSource) {
    /** The next event, or null at the end of the stream (an unfinished last event is dropped). */
    fun next(): ServerSentEvent? {
        var type: String? = null
        val data = StringBuilder()
        var hasData = false
        while (true) {
            val line = source.readUtf8Line() ?: return null
            if (line.isEmpty()) {
                if (hasData) return ServerSentEvent(type, data.toString())
                type = null
                continue
            }
            if (line.startsWith(":")) continue
            val colon = line.indexOf(':')
            val field = if (colon < 0) line else line.substring(0, colon)
            var value = if (colon < 0) "" else line.substring(colon + 1)
            if (value.startsWith(" ")) value = value.substring(1)
            when (field) {
                "data" -> {
                    if (hasData) data.append('\n')
                    data.append(value)
                    hasData = true
                }
                "event" -> type = value
            }
        }
    }
}
