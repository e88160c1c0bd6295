package unnamed;

import android.app.Application;

import kotlinx.serialization.json.Json;

import dagger.internal.Provider;

import okhttp3.ConnectionPool;

/**
 * One of the app graph's switching providers (AppComponent2) over three dependencies: kind picks
 * the product. A kind the graph does not use is an error.
 */
public final class MultiFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final byte kind;

    public MultiFactory(Provider first, Provider second, Provider third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /**
     * The module-provided kinds: the module holds no state, so only the providers are kept.
     */
    public MultiFactory(ConfigHelper module, Provider first, Provider second, Provider third, byte kind) {
        this(first, second, third, kind);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The bookmark page's images (folder and default icons).
                return new AppFolder((Application) this.first.get(), "images", (Boolean) this.third.get());
            case 1:
                return new Releasable((ScopeWrapper) this.first.get(), (AppDispatchers) this.second.get(), (ConnectionPool) this.third.get());
            case 2:
                return new AppFolder((Application) this.first.get(), "files", (Boolean) this.third.get());
            case 4:
                // The data saver's image rule (the browser window's quickActions): settings, metered network, app scope.
                return new DataSaver((BrowserSettings) this.first.get(), (NetworkMonitor) this.second.get(), (ScopeWrapper) this.third.get());
            case 6:
                return new FilterListRepository((Application) this.first.get(), Json.Default, (Logger2) this.third.get(), (AppDispatchers) this.second.get());
            case 9:
                return new BrowserSettings((Application) this.first.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
