/*
 * Builds the choices for a settings picker: kind 0 lists theme modes, and any other kind lists tab
 * styles. Each branch labels every enum entry, reads the saved value from the holder's
 * BrowserSettings and returns the title, the labels and the saved entry's index.
 */
package unnamed

import com.zenveria.app.R

class ThemeOptionsLoader(
	val holder: RootComponent,
	val kind: Byte,
) : suspend () -> PreferenceOptions? {

	override suspend fun invoke(): PreferenceOptions? {
		return when (kind) {
			0.toByte() -> loadThemes()
			else -> loadTabStyles()
		}
	}

	private suspend fun loadThemes(): PreferenceOptions {
		val resources = holder.resources
		val title = resources.getString(R.string.theme)

		val themes = ThemeMode.entries
		// Labels are added in entries order, so a label's position equals its entry's index.
		val items = ArrayList<PreferenceOption>(CollectionMapper.sizeOrDefault(themes, 10))
		for (entry in themes) items.add(
			PreferenceOption(
				ThemeModes.label(entry, resources)
			)
		)

		// This cast throws if the holder's component is not BrowserSettings.
		val selected = (holder.component as BrowserSettings)
			.theme
			.read()
		// indexOf gives -1 when the saved theme is not among the entries.
		val selectedIndex = themes.indexOf(selected)
		return PreferenceOptions(title, items, selectedIndex)
	}

	private suspend fun loadTabStyles(): PreferenceOptions? {
		val resources = holder.resources
		val title = resources.getString(R.string.tab_style_title)
		val styles = TabStyle.entries
		val list = ArrayList<PreferenceOption>(CollectionMapper.sizeOrDefault(styles, 10))
		for (style in styles) list.add(
			PreferenceOption(
				resources.getString(
					when (style.ordinal) {
						0 -> R.string.tab_style_desktop
						1 -> R.string.tab_style_side_drawer
						2 -> R.string.tab_style_bottom_drawer
						else -> {
							// A TabStyle without a label here is a fault: it throws.
							throw NoWhenBranchMatchedException()
						}
					}
				)
			)
		)

		val selected = (holder.component as BrowserSettings).tabStyle
			.read()

		val selectedIndex = styles.indexOf(selected)
		return PreferenceOptions(title, list, selectedIndex)
	}
}
