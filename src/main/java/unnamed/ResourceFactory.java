package unnamed;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over five providers (the logger, the tab id
 * registry, an app folder, the dispatchers and the app scope); kind picks the product.
 */
public final class ResourceFactory implements Provider {
    public final Provider logger;
    public final Provider ids;
    public final Provider folder;
    public final Provider dispatchers;
    public final Provider scope;
    public final byte kind;

    public ResourceFactory(Provider logger, Provider ids, Provider folder, Provider dispatchers, Provider scope,
            byte kind) {
        this.logger = logger;
        this.ids = ids;
        this.folder = folder;
        this.dispatchers = dispatchers;
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default:
                throw new AssertionError(this.kind);
        }
    }
}
