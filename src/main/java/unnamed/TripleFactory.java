/*
 * Builds one of several browser-window objects from three providers, chosen by kind; nothing is
 * cached, so each get() asks all three providers again and returns a fresh object. The providers
 * must be wired to match the kind, since their products are cast to that constructor's parameter
 * types.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over three providers; kind picks the product,
 * built anew on each get().
 */
public final class TripleFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final byte kind;

    public TripleFactory(Provider first, Provider second, Provider third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 3:
                // first, second and third fill the constructor's arguments in that order; a
                // provider wired with the wrong type fails here with a ClassCastException, not at
                // construction.
                return new BundleStorage((AppDispatchers) this.first.get(), (Logger2) this.second.get(),
                        (FileSource) this.third.get());
            case 5:
                return new DataHolder((Application) this.first.get(), (Releasable) this.second.get(),
                        (AppDispatchers) this.third.get());
            case 7:
                return new AboutPageRouter((BrowserSettings) this.first.get(), (HomePageHandler) this.second.get(),
                        (BookmarksPageHandler) this.third.get());
            case 8:
                return new WallpaperStore((Application) this.first.get(), (BrowserSettings) this.second.get(),
                        (AppDispatchers) this.third.get());
            // Kinds other than 3, 5, 7 and 8 are not handled by this factory and throw
            // AssertionError with the kind.
            default:
                throw new AssertionError(this.kind);
        }
    }
}
