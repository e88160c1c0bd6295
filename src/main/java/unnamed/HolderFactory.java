package unnamed;

import android.app.Application;

import dagger.internal.Provider;

import kotlin.LazyKt;

/**
 * One of the app graph's switching providers (AppComponent2) over five dependencies: kind picks
 * the product. A kind the graph does not use is an error.
 */
public final class HolderFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final byte kind;

    public HolderFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    /**
     * The module-provided kinds: the module holds no state, so only the providers are kept.
     */
    public HolderFactory(ConfigHelper module, Provider first, Provider second, Provider third, Provider fourth, byte kind) {
        this(first, second, third, fourth, null, kind);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 6:
                return new BookmarkSyncer((Application) this.first.get(), (SyncSettings) this.second.get(), (WebDavClient) this.third.get(), (BookmarkDatabase) this.fourth.get(), (AppDispatchers) this.fifth.get());
            case 17: {
                // The proxy settings are read only when the proxy task starts, so they come lazily.
                Provider settings = this.second;
                return new ProxyManager((Application) this.first.get(), (AppDispatchers) this.fourth.get(), LazyKt.lazy(settings::get), (ScopeWrapper) this.third.get(), (Logger2) this.fifth.get());
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
