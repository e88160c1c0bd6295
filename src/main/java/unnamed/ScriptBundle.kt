package unnamed

/**
 * A user script ready to install: its header, source and the URL it came from, the @require
 * scripts' sources (items, in order) and the @resource files.
 */
class ScriptBundle(
    val metadata: UserScript,
    val source: String,
    val url: String,
    val items: List<String>,
    val resources: List<ScriptSource>,
) {
    val name: String get() = metadata.name
}
