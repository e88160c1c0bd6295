package unnamed;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Provider;

/**
 * One of the app graph's switching providers (AppComponent2): kind picks the product, and get()
 * builds a new one from the products of first and second. AppComponent2 wraps most of them in
 * DoubleCheck, so each product is made once. A kind the graph does not use is an error.
 */
public final class GraphFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final byte kind;

    public GraphFactory(Provider first, Provider second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /**
     * The module-provided kinds: the module holds no state, so only the two providers are kept.
     */
    public GraphFactory(ConfigHelper module, Provider first, Provider second, byte kind) {
        this(first, second, kind);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new AllowListStore((Application) this.first.get());
            case 2:
                // The app-wide status bar flag every themed activity follows (ThemableActivity.appThemeState):
                // the black status bar setting, kept current on the app scope; null until first read.
                return FlowKt.stateIn(((BrowserSettings) this.first.get()).getBlackStatusBar().asFlow(),
                        (ScopeWrapper) this.second.get(), SharingStarted.Companion.getEagerly(), null);
            case 3:
                // The browser's own pages (bookmarks, history, downloads, home).
                return new AppFolder((Application) this.first.get(), "pages", false);
            case 5:
                return new BookmarkDatabase((Application) this.first.get(), (AppDispatchers) this.second.get());
            case 6:
                // The media play history (MediaHubActivity's store), which the browser window's actions hold.
                return new PlayHistoryStore((Application) this.first.get(), (AppDispatchers) this.second.get());
            case 7:
                // The tabs' user agent (the browser window's mediaPlayer): the settings' choice over the WebView default.
                return new UserAgentProvider((BrowserSettings) this.first.get(), (Application) this.second.get());
            case 8:
                return new DownloadListener((Application) this.first.get(), (AppDispatchers) this.second.get());
            case 9:
                return new ParserConfig((Application) this.first.get(), (AppDispatchers) this.second.get());
            case 10:
                // The AI chat's client (AppComponent2.certProvider; ContentControllerFactory 1 hands it to AiChatController).
                return new ChatRequestClient((Releasable) this.first.get(), (AppDispatchers) this.second.get());
            case 11:
                return new MacroStore((Application) this.first.get(), (AppDispatchers) this.second.get());
            case 12:
                return new OptionsRepository((Application) this.first.get(), (AppDispatchers) this.second.get());
            case 13:
                return new PageWatchScheduler((Application) this.first.get(), (OptionsRepository) this.second.get());
            case 14:
                return new EventSink((Application) this.first.get(), (AppDispatchers) this.second.get());
            case 15:
                return new ProfileRepository((Application) this.first.get(), new SecureEditorHelper((byte) 9), (AppDispatchers) this.second.get());
            case 18:
                // Whether a network is up (the browser window's speedDial), on the app scope.
                return new ConnectivityState((ScopeWrapper) this.first.get(), (ConnectivityManager) this.second.get());
            case 20:
                return new WebDavClient((Releasable) this.first.get(), (AppDispatchers) this.second.get());
            case 21:
                return new BookmarkStore((Application) this.first.get(), (AppDispatchers) this.second.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
