package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's assisted factory over GraphFactory kind 17 (AppComponent2.dispatcherContext, held
 * as a fixed value): each get() asks the delegate for a new product.
 */
public final class DispatcherFactory implements Provider {
    public final GraphFactory delegate;

    public DispatcherFactory(GraphFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
