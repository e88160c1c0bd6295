package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * What the settings screens run their rows' writes in (SettingsActivity.themeController, handed to
 * SettingsScreenFactory): the app's scope, so a write finishes even when its screen closes.
 */
class SettingsNavigator(@JvmField val scope: CoroutineScope)
