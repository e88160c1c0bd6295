package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's provider of the ad blocker (AppComponent2.loginProvider). It is handed the
 * settings, the two stores before it, the app scope, the dispatchers, the log and the incognito
 * flag; the ad blocker uses the scope, the log, the filter lists (history: FilterListRepository) and
 * the settings (their block-ads switch).
 */
public final class LoginFactory implements Provider {
    public final Provider settings;
    public final Provider history;
    public final Provider tabs;
    public final Provider scope;
    public final Provider dispatchers;
    public final Provider logger;
    public final Provider incognito;

    public LoginFactory(Provider settings, Provider history, Provider tabs, Provider scope, Provider dispatchers, Provider logger, Provider incognito) {
        this.settings = settings;
        this.history = history;
        this.tabs = tabs;
        this.scope = scope;
        this.dispatchers = dispatchers;
        this.logger = logger;
        this.incognito = incognito;
    }

    @Override
    public final Object get() {
        return new FilterLoadContext((ScopeWrapper) this.scope.get(), (Logger2) this.logger.get(), (FilterSource) this.history.get(), (BrowserSettings) this.settings.get());
    }
}
