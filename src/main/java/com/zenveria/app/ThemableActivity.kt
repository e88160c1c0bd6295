package com.zenveria.app

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import unnamed.CoroutineBlock

/**
 * Base activity of the app's screens. A subclass sets both states before it calls
 * super.onCreate: [themeState], its window's theme mode (the activity component's, forced dark in
 * incognito), and [appThemeState], the app-wide flag the status bar follows. From then on every
 * new pair of values is applied (CoroutineBlock case 17: theme, edge-to-edge bars, window
 * background); a value already loaded is applied before the window's content is created.
 */
abstract class ThemableActivity : AppCompatActivity() {

    @JvmField
    var themeState: StateFlow<*>? = null

    @JvmField
    var appThemeState: StateFlow<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val mode = checkNotNull(themeState) { "themeState" }
        val flag = checkNotNull(appThemeState) { "appThemeState" }
        // The system's night mode decides the SYSTEM setting.
        val dark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val settings = combine(mode.filterNotNull(), flag.filterNotNull()) { theme, bars -> Pair(theme, bars) }
        @Suppress("UNCHECKED_CAST")
        val apply = CoroutineBlock(this, dark, null) as suspend (Pair<Any, Any>) -> Unit
        lifecycleScope.launch { settings.collectLatest(apply) }
        super.onCreate(savedInstanceState)
    }
}
