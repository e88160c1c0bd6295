package unnamed;

import android.app.Application;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * One of the browser window's switching providers over two providers; kind picks the product,
 * built anew on each get().
 */
public final class DualFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final byte kind;

    public DualFactory(Provider first, Provider second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 6:
                return new HistoryRecorder((EventSink) this.first.get(), (CoroutineScope) this.second.get());
            case 16:
                return new AddressFormatter((BrowserSettings) this.first.get(), (Application) this.second.get());
            case 19:
                return new ResourceHolder((Releasable) this.first.get(), (AppDispatchers) this.second.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
