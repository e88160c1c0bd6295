/*
 * Supplies the tab session store: reads the three mode flags and hands them, with the store's
 * provider, to BrowserModule.tabSessionStore, which picks TabSessionStore.NONE or the real store.
 */
package unnamed;

import dagger.internal.Provider;

/** The browser window's provider of its tab session store, which depends on the window's mode (BrowserModule). */
public final class BrowserStateFactory implements Provider {
    public final BrowserModule module;
    public final Provider incognito;
    public final Provider webApp;
    public final Provider secondWindow;
    public final Provider store;

    public BrowserStateFactory(BrowserModule module, Provider incognito, Provider webApp, Provider secondWindow,
            Provider store) {
        this.module = module;
        this.incognito = incognito;
        this.webApp = webApp;
        this.secondWindow = secondWindow;
        this.store = store;
    }

    @Override
    public final Object get() {
        // The store provider is passed unresolved, so a store is only asked for in the default
        // window; a null flag fails when unboxed.
        return this.module.tabSessionStore((Boolean) this.incognito.get(), (Boolean) this.webApp.get(),
                (Boolean) this.secondWindow.get(), this.store);
    }
}
