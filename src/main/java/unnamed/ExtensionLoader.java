package unnamed;

import dagger.internal.Provider;

/**
 * What the tab session store (SessionTabsManager kind 7) is built with besides its pages: the
 * provider of the file the open tabs are saved in (BundleStorage, TripleFactory kind 3).
 */
public final class ExtensionLoader {
    public final Provider providers;

    public ExtensionLoader(Provider providers) {
        this.providers = providers;
    }
}
