package unnamed

import xcrash.TombstoneParser

/** Telemetry events made from crashes: an xCrash tombstone, or a Java throwable. */
object CrashReports {
    /**
     * The event of a parsed xCrash tombstone: kind is "java", "native" or "anr"; a native crash is
     * described by its signal and abort message and its backtrace, the others by their Java stack.
     */
    @JvmStatic
    fun fromTombstone(
        tombstone: Map<String, String>,
        kind: String?,
        appVersion: String?,
        time: Long,
        startTime: Long?,
    ): TelemetryEvent {
        val crashKind = kind ?: tombstone[TombstoneParser.keyCrashType] ?: "java"
        val native = crashKind == "native"
        val javaStack = tombstone[TombstoneParser.keyJavaStacktrace].orEmpty()
        val type = if (native) tombstone[TombstoneParser.keySignal] else javaStack.lineSequence().firstOrNull()?.substringBefore(':')
        val message = if (native) tombstone[TombstoneParser.keyAbortMessage] else javaStack.lineSequence().firstOrNull()?.substringAfter(':', "")?.trim()
        val stack = if (native) tombstone[TombstoneParser.keyBacktrace] else javaStack
        val props = LinkedHashMap<String, Any?>()
        tombstone[TombstoneParser.keyCrashTime]?.let { props["crash_time"] = it }
        tombstone[TombstoneParser.keyForeground]?.let { props["foreground"] = it }
        if (startTime != null) props["uptime_ms"] = time - startTime
        // A tombstone found after an update tells of the version that crashed.
        (tombstone[TombstoneParser.keyAppVersion] ?: appVersion)?.let { props["app_version"] = it }
        return TelemetryEvent(
            "crash",
            null,
            props.ifEmpty { null },
            CrashInfo(crashKind, type, message, stack, tombstone[TombstoneParser.keyThreadName]),
            time,
        )
    }

    /** The event of an uncaught Java exception on thread. */
    @JvmStatic
    fun fromThrowable(thread: Thread, error: Throwable, time: Long): TelemetryEvent =
        TelemetryEvent(
            "crash",
            null,
            null,
            CrashInfo("java", error.javaClass.name, error.message, error.stackTraceToString(), thread.name),
            time,
        )
}
