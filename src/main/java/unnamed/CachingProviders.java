package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Thin name for Dagger's DoubleCheck.provider (a provider that makes its product once), as
 * AppComponent2 calls it.
 */
public final class CachingProviders {
    private CachingProviders() {
    }

    public static <T> Provider<T> of(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
