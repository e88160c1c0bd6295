/*
 * Builds a title, a list of choices and the current selection for one of two settings, chosen by
 * tag. Tag 0 gives the download folder choices, and any other tag gives the start page choices.
 */
package unnamed

import com.zenveria.app.R

class SettingsOptionsProvider(private val tag: Byte, private val owner: TouchState) : suspend () -> PreferenceOptions {

    override suspend fun invoke(): PreferenceOptions {
        val resources = owner.resources
        if (tag == 0.toByte()) {
            val title = resources.getString(R.string.download)
            val options = listOf(
                PreferenceOption(resources.getString(R.string.folder_default)),
                PreferenceOption(resources.getString(R.string.folder_custom)),
            )
            // The cast throws ClassCastException if the stored value is not a CharSequence.
            val folder = owner.preferences.downloadFolder.fetchData() as CharSequence
            val isEmpty = if (folder.length == 0) 1 else 0
            // Selects the custom option (1) when a folder is set, else the default (0)
            return PreferenceOptions(title, options, isEmpty xor 1)
        }

        val title = resources.getString(R.string.home)
        val options = listOf(
            PreferenceOption(resources.getString(R.string.action_homepage)),
            PreferenceOption(resources.getString(R.string.action_blank)),
            PreferenceOption(resources.getString(R.string.action_bookmarks)),
            PreferenceOption(resources.getString(R.string.action_webpage)),
        )

        // The indexes follow the order of the options list. Any start page other than the three
        // about: values selects index 3, the last option.
        val selected = when (owner.preferences.startPage.fetchData() as String) {
            "about:home" -> 0
            "about:blank" -> 1
            "about:bookmarks" -> 2
            else -> 3
        }

        return PreferenceOptions(title, options, selected)
    }
}
