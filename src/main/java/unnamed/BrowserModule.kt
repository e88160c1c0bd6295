package unnamed

import android.content.Intent
import android.os.Build
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The browser window's Dagger module (BrowserActivity builds it with tag 0): the bindings that
 * depend on the window's mode or on the running system. It keeps no state.
 */
class BrowserModule(@Suppress("UNUSED_PARAMETER") tag: Byte) {

    /** ActivityModuleFactory 18: the window's theme, held on the app scope (ThemableActivity.themeState). */
    fun themeState(theme: ThemeRepository, scope: CoroutineScope): StateFlow<ThemeMode?> =
        theme.themeFlow().stateIn(scope, SharingStarted.Eagerly, null)

    /** ActivityModuleFactory 20: pinned shortcuts go through ShortcutManager from Android 8 on, the launcher broadcast before. */
    fun shortcuts(legacy: Provider<*>, pinner: Provider<*>): ImageListener =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) pinner.get() else legacy.get()) as ImageListener

    /** ActivityModuleFactory 19: visits are recorded outside incognito only. */
    fun historyRecorder(incognito: Boolean, recorder: Provider<*>): HistoryRecorder? =
        if (incognito) null else recorder.get() as HistoryRecorder

    /** ActivityModuleFactory 21: the open-tabs notification is shown for incognito windows only. */
    fun incognitoNotifier(incognito: Boolean, notifier: Provider<*>): Any? =
        if (incognito) notifier.get() else null

    /**
     * BrowserStateFactory: only the default window saves and restores its tabs; incognito, web app
     * and second windows start empty and keep nothing.
     */
    fun tabSessionStore(incognito: Boolean, webApp: Boolean, secondWindow: Boolean, store: Provider<*>): TabSessionStore =
        if (incognito || webApp || secondWindow) TabSessionStore.NONE else store.get() as TabSessionStore

    /** ViewProviderFactory 1: what the launch intent asks for, or null without one. */
    fun launchRequest(intent: Intent?): LaunchRequest? =
        if (intent == null) null else SecureEditorHelper.parseIntent(intent)
}
