package unnamed;

import com.zenveria.app.js.PasswordManagerJs;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

/**
 * The browser window's maker of its tabs (WebTabController): the tab's own values come from the
 * caller, the window's from the factory it wraps (MultiDepFactory 5: the tab pager, the chrome
 * client maker, the user agent, the tab ids, ...).
 */
public final class TabViewFactory {
    public final MultiDepFactory delegateFactory;

    public TabViewFactory(MultiDepFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    /** A tab: its own values from the caller (the window's tab maker, TabGroupRepository), the window's from MultiDepFactory 5. */
    public final WebTabController create(int tabId, UrlHandler source, ViewAttacher viewAttacher, Map extraHeaders,
            BrowserWebViewClient webClient, TabType tabState, CoroutineScope scope, TabPriority priority) {
        MultiDepFactory window = this.delegateFactory;
        return new WebTabController(tabId, source, viewAttacher, extraHeaders, webClient, tabState, scope, priority,
                (WebViewPool) window.p1.get(), (TabCallbacks) window.p2.get(), (UserAgentProvider) window.p3.get(),
                (IdClaimer) window.p4.get(), (WebViewLoader) window.p5.get(), (AppDispatchers) window.p6.get(),
                (ConnectivityState) window.p7.get(), (ThemeState) window.p8.get(), (DataSaver) window.p9.get(),
                (PasswordManagerJs) window.p10.get());
    }
}
