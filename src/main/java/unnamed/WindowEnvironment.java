package unnamed;

import kotlinx.coroutines.CoroutineScope;

/**
 * The browser window's maker of its tabs' WebChromeClients: each tab gives its own scope, the
 * window's factory the rest.
 */
public final class WindowEnvironment {
    public final WindowFactory delegateFactory;

    public WindowEnvironment(WindowFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    public final BrowserChromeClient create(CoroutineScope scope) {
        return (BrowserChromeClient) this.delegateFactory.get(scope);
    }
}
