package unnamed

import com.zenveria.app.R

class ThemeOptionsLoader(
	val holder: Navigator,
	val kind: Byte,
) {

	suspend fun load(): PreferenceOptions? {
		return when (kind) {
			// Kind 0 selects themes; every other value selects tab styles.
			0.toByte() -> loadThemes()
			else -> loadTabStyles()
		}
	}

	private suspend fun loadThemes(): PreferenceOptions {
		val resources = holder.primary as ResourceProvider
		val title = resources.getString(R.string.theme)

		val themes = ThemeEntry.entries
		val items = ArrayList<PreferenceOption>(CollectionMapper.sizeOrDefault(themes, 10))
		for (entry in themes) items.add(
			PreferenceOption(
				ThemeLabels.labelOf(entry, resources)
			)
		)

		val selected = (holder.secondary as AppComponent)
			.themeSetting
			.read()
		// indexOf gives -1 when the stored theme is not among the entries.
		val selectedIndex = themes.indexOf(selected)
		return PreferenceOptions(title, items, selectedIndex)
	}

	private suspend fun loadTabStyles(): PreferenceOptions? {
		val resources = holder.primary as ResourceProvider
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
							PlaceholderKt.unreachable()
							// Any TabStyle with an ordinal above 2 makes the whole load return
							// null.
							return null
						}
					}
				)
			)
		)

		val selected = (holder.secondary as AppComponent).tabStyleSetting
			.read()

		val selectedIndex = styles.indexOf(selected)
		return PreferenceOptions(title, list, selectedIndex)
	}
}
