/*
 * Keeps six providers and a kind byte; for kind 3, get() resolves all six and builds a new
 * HomeConfigManager from them on every call.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Provider;

/**
 * The app graph's provider of the home page configuration (AppComponent2.navigationProvider):
 * kind 3 builds the HomeConfigManager over the app's API client.
 */
public final class NavigationFactory implements Provider {
    public final Provider app;
    public final Provider buildInfo;
    public final Provider http;
    public final Provider dispatchers;
    public final Provider logger;
    public final Provider api;
    /**
     * Only 3 is handled; any other value throws on every get().
     */
    public final byte kind;

    public NavigationFactory(Provider app, Provider buildInfo, Provider http, Provider dispatchers, Provider logger, Provider api, byte kind) {
        this.app = app;
        this.buildInfo = buildInfo;
        this.http = http;
        this.dispatchers = dispatchers;
        this.logger = logger;
        this.api = api;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 3:
                // The arguments follow the field order, app through api, and each is cast to the
                // parameter type at that position.
                return new HomeConfigManager((Application) this.app.get(), (TransitionFlags) this.buildInfo.get(), (Releasable) this.http.get(), (AppDispatchers) this.dispatchers.get(), (Logger2) this.logger.get(), (TelemetryClient) this.api.get());
            default:
                // The thrown error carries the kind that no case matched.
                throw new AssertionError(this.kind);
        }
    }
}
