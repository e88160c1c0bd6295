package unnamed

/**
 * The pages a user script runs on, as the page runtime checks them: @match and @include patterns,
 * and @exclude and @exclude-match patterns. A script without any includes runs nowhere.
 */
class ScriptPatterns(@JvmField val includes: ArrayList<String>, @JvmField val excludes: ArrayList<String>) {
    companion object {
        @JvmStatic
        fun of(script: UserScript): ScriptPatterns =
            ScriptPatterns(ArrayList(script.matches + script.includes), ArrayList(script.excludes + script.excludeMatches))
    }
}
