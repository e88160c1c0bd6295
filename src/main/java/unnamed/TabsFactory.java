package unnamed;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

/**
 * The browser window's maker of its tabs' web clients (BrowserWebViewClient): each tab gives its
 * request headers, the responders for the app's own files, its scope and its WebView settings; the
 * window's graph the rest (TabsModuleFactory).
 */
public final class TabsFactory {
    public final TabsModuleFactory factory;

    public TabsFactory(TabsModuleFactory factory) {
        this.factory = factory;
    }

    public final BrowserWebViewClient create(Map extraHeaders, FileResource cacheResponder, FileResource assetResponder,
            CoroutineScope scope, WebViewConfig settings) {
        return this.factory.get(extraHeaders, cacheResponder, assetResponder, scope, settings);
    }
}
