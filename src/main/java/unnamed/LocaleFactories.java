package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's factory without dependencies behind AppComponent2.localeProvider: the site
 * permissions granted in this session (SitePermissions), held once as Dagger holds such factories.
 */
public final class LocaleFactories implements Provider {
    public static final LocaleFactories LOCALE = new LocaleFactories();

    private LocaleFactories() {
    }

    @Override
    public final Object get() {
        return new SitePermissions();
    }
}
