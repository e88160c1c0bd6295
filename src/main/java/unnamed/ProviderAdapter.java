package unnamed;

import com.zenveria.app.html.HtmlPageFactory;

import dagger.internal.Provider;

/**
 * The browser window's provider of a page handler over its page writer: kind 21 the home page,
 * kind 29 the downloads page.
 */
public final class ProviderAdapter implements Provider {
    public final Provider pageFactory;
    public final byte kind;

    public ProviderAdapter(Provider pageFactory, byte kind) {
        this.pageFactory = pageFactory;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 21:
                return new HomePageHandler((HtmlPageFactory) this.pageFactory.get());
            case 29:
                return new DownloadsPageHandler((HtmlPageFactory) this.pageFactory.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
