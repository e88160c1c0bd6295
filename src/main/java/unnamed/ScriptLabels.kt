package unnamed

import java.util.Locale

/** How the user-script screens name a script. */
object ScriptLabels {
    /**
     * The script's @name for the device's language ("@name:de"), else for its language without the
     * region, else the plain @name.
     */
    @JvmStatic
    fun displayName(script: UserScript): String {
        val locale = Locale.getDefault()
        return script.metadata[locale.toLanguageTag()]
            ?: script.metadata[locale.language]
            ?: script.name
    }
}
