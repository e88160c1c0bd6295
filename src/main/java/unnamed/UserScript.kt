package unnamed

/**
 * The header of a user script (the "// ==UserScript==" block), as UserScriptUtils.parseUserScript
 * reads it. metadata and descriptions hold @name and @description by locale ("" for the plain one).
 */
class UserScript(
    @JvmField val metadata: LinkedHashMap<String, String>,
    @JvmField val namespace: String,
    @JvmField val version: String,
    @JvmField val descriptions: LinkedHashMap<String, String>,
    @JvmField val author: String,
    @JvmField val homepage: String,
    @JvmField val icon: String,
    @JvmField val matches: ArrayList<String>,
    @JvmField val includes: ArrayList<String>,
    @JvmField val excludes: ArrayList<String>,
    @JvmField val excludeMatches: List<String>,
    @JvmField val runAt: RunAt,
    @JvmField val grants: ArrayList<String>,
    @JvmField val requireUrls: List<String>,
    @JvmField val resourceUrls: Map<String, String>,
    @JvmField val connects: List<String>,
    @JvmField val noFrames: Boolean,
    @JvmField val updateUrl: String,
    @JvmField val downloadUrl: String,
) {
    val name: String get() = metadata[""] ?: ""

    companion object {
        /** One header line: "// @key value", the value possibly empty. */
        @JvmField
        val METADATA_PATTERN = Regex("^//\\s*@(\\S+)(?:\\s+(.*))?$")

        /** The @name for the current locale (full tag, then language), else the plain @name. */
        @JvmStatic
        fun displayName(script: UserScript): String {
            val locale = java.util.Locale.getDefault()
            return script.metadata[locale.toLanguageTag()] ?: script.metadata[locale.language] ?: script.name
        }

        /** The @description for the current locale (full tag, then language), else the plain one, else "". */
        @JvmStatic
        fun describe(script: UserScript): String {
            val locale = java.util.Locale.getDefault()
            return script.descriptions[locale.toLanguageTag()] ?: script.descriptions[locale.language]
                ?: script.descriptions[""] ?: ""
        }
    }
}

/** The id a script is stored under: the same namespace and name give the same id, so a re-install replaces it. */
fun scriptIdOf(script: UserScript): String {
    val digest = java.security.MessageDigest.getInstance("SHA-256")
        .digest("${script.namespace}\n${script.name}".toByteArray(Charsets.UTF_8))
    return digest.take(16).joinToString("") { "%02x".format(it) }
}
