package unnamed;

import android.content.Intent;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over one provider (kind 1 also asks the
 * window's module); kind picks the product.
 */
public final class ViewProviderFactory implements Provider {
    public final BrowserModule module;
    public final Provider source;
    public final byte kind;

    public ViewProviderFactory(Provider source, byte kind) {
        this.module = null;
        this.source = source;
        this.kind = kind;
    }

    public ViewProviderFactory(BrowserModule module, Provider source, byte kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 1:
                return this.module.launchRequest((Intent) this.source.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
