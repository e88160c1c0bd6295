package unnamed;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over six providers; kind picks the product.
 * Kinds 0, 1, 2, 4 and 5 are the five providers ItemCatalog chooses among (selectProvider).
 */
public final class ContentFilterFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider logger;
    public final Provider dispatchers;
    public final byte kind;

    public ContentFilterFactory(Provider first, Provider second, Provider third, Provider fourth, Provider logger,
            Provider dispatchers, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.logger = logger;
        this.dispatchers = dispatchers;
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
