package unnamed;

import android.content.Intent;
import android.widget.FrameLayout;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over one provider (kind 1 also asks the
 * window's module); kind picks the product: 1 the launch request, 2 the overlay container
 * (ViewContainer of the window's second FrameLayout), 3 the window's view helper.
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
            case 2:
                return new ViewContainer((FrameLayout) this.source.get());
            case 3: {
                // The window's view helper (kind 18) holds its activity, the context of the tabs' gesture detectors.
                TabViewHelper helper = new TabViewHelper(18, false);
                helper.setActivity(this.source.get());
                return helper;
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
