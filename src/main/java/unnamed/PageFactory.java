package unnamed;

import android.app.Application;

import dagger.internal.Provider;

/**
 * The app graph's provider of the page-watch checker (AppComponent2.pageProvider): kind 0 builds the
 * PageLoader over the watch store, the notifier, the shared HTTP client and the dispatchers.
 */
public final class PageFactory implements Provider {
    public final Provider app;
    public final Provider options;
    public final Provider notifier;
    public final Provider http;
    public final Provider dispatchers;
    public final byte kind;

    public PageFactory(Provider app, Provider options, Provider notifier, Provider http, Provider dispatchers, byte kind) {
        this.app = app;
        this.options = options;
        this.notifier = notifier;
        this.http = http;
        this.dispatchers = dispatchers;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new PageLoader((Application) this.app.get(), (OptionsRepository) this.options.get(),
                        (PageChangeNotifier) this.notifier.get(), (Releasable) this.http.get(), (AppDispatchers) this.dispatchers.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
