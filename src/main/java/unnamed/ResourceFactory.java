package unnamed;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * One of the browser window's switching providers over five providers (the window's WebView
 * maker, the tab id registry, an app folder, the dispatchers and the app scope); kind picks the
 * product: 1 is the tabs' WebViewLoader (WebTabController's webViewLoader slot).
 */
public final class ResourceFactory implements Provider {
    public final Provider handle;
    public final Provider ids;
    public final Provider folder;
    public final Provider dispatchers;
    public final Provider scope;
    public final byte kind;

    public ResourceFactory(Provider handle, Provider ids, Provider folder, Provider dispatchers, Provider scope,
            byte kind) {
        this.handle = handle;
        this.ids = ids;
        this.folder = folder;
        this.dispatchers = dispatchers;
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 1:
                // The cookie flush a closed tab launches runs in the app scope, so it outlives the
                // tab. Incognito windows run in their own process with their own WebView data
                // folder (BrowserApp), so no window needs a WebView profile of its own.
                return new WebViewLoader((ResourceHandle) this.handle.get(), (CoroutineScope) this.scope.get(), null);
            default:
                throw new AssertionError(this.kind);
        }
    }
}
