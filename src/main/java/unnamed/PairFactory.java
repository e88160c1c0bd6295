package unnamed;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Provider;

/**
 * One of the app graph's switching providers (AppComponent2) over two dependencies: kind 5 builds
 * the page-watch notifier (AppComponent2's routerCache, handed to the page loader). A kind the graph
 * does not use is an error, as in Dagger's switching providers.
 */
public final class PairFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final byte kind;

    public PairFactory(Provider first, Provider second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 5:
                return new PageChangeNotifier((Application) this.first.get(), (NotificationManager) this.second.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
