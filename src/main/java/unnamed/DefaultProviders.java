package unnamed;

import dagger.internal.Provider;

/** The browser window's provider of its tab id registry (IdClaimer), which needs nothing. */
public final class DefaultProviders implements Provider {
    public static final DefaultProviders EMPTY = new DefaultProviders();

    @Override
    public final Object get() {
        return new IdClaimer();
    }
}
