package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's factory without dependencies behind AppComponent2.localeProvider, held once as
 * Dagger holds such factories. Its product is not settled yet: get() fails as Dagger's switch does
 * on a kind it lacks.
 */
public final class LocaleFactories implements Provider {
    public static final LocaleFactories LOCALE = new LocaleFactories();

    private LocaleFactories() {
    }

    @Override
    public final Object get() {
        throw new AssertionError("localeProvider");
    }
}
