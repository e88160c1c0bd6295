/*
 * Builds a SessionTabsManager for one of the browser window's list pages from six providers; kind
 * picks the constructor. Kind 0 starts with an Application, a DownloadListener and a
 * ListPageReader, while kind 1 starts with a ListPageReader, an Application and an EventSink. Both
 * then take the theme, the dispatchers and a FileSource, and every get() asks each provider again.
 */
package unnamed;

import android.app.Application;

import com.zenveria.app.html.ListPageReader;

import dagger.internal.Provider;

/**
 * The browser window's provider of its list page writers (SessionTabsManager): kind 0 the
 * downloads page, kind 1 the history page. The providers come in each page's constructor order.
 */
public final class RepositoryFactory implements Provider {
    /**
     * The first three slots hold different types depending on kind, so the wiring must give them
     * in that kind's constructor order; a mismatch fails at the cast in get().
     */
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider theme;
    public final Provider dispatchers;
    public final Provider pages;
    public final byte kind;

    public RepositoryFactory(Provider first, Provider second, Provider third, Provider theme, Provider dispatchers,
            Provider pages, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.theme = theme;
        this.dispatchers = dispatchers;
        this.pages = pages;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new SessionTabsManager((Application) this.first.get(), (DownloadListener) this.second.get(),
                        (ListPageReader) this.third.get(), (ThemeRepository) this.theme.get(),
                        (AppDispatchers) this.dispatchers.get(), (FileSource) this.pages.get());
            case 1:
                return new SessionTabsManager((ListPageReader) this.first.get(), (Application) this.second.get(),
                        (EventSink) this.third.get(), (ThemeRepository) this.theme.get(),
                        (AppDispatchers) this.dispatchers.get(), (FileSource) this.pages.get());
            // Any kind other than 0 or 1 is a wiring error and throws AssertionError carrying the
            // kind.
            default:
                throw new AssertionError(this.kind);
        }
    }
}
