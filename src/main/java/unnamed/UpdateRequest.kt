package unnamed

/**
 * An installed user script: id (scriptIdOf its header), header, source, stored state, the
 * sources of its @require scripts, which run before it (prelude), and the url it was installed from
 * (empty when unknown), which update checks fall back to and relative links resolve against.
 */
class UpdateRequest @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val metadata: UserScript,
    @JvmField val source: String,
    @JvmField val state: ScriptMeta,
    @JvmField val items: List<String>,
    @JvmField val url: String = "",
) {
    val script: UserScript get() = metadata
    val meta: ScriptMeta get() = state
    val prelude: List<String> get() = items

    /** The pages it runs on, worked out on first use. */
    @JvmField
    val patterns: Lazy<ScriptPatterns> = lazy { ScriptPatterns.of(metadata) }
}

/** ScriptRepository's name for an installed script. */
typealias ScriptRequest = UpdateRequest
