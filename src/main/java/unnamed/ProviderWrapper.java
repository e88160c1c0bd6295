package unnamed;

/**
 * The browser window's maker of what a tab opened for an address loads first: it wraps the
 * factory over the window's activity and its start page router (ActivityProviderFactory 3).
 */
public final class ProviderWrapper {
    public final ActivityProviderFactory delegateFactory;

    public ProviderWrapper(ActivityProviderFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
