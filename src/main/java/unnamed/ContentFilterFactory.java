package unnamed;

import android.app.Application;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over six providers; kind picks the product.
 * Kinds 2, 1, 0, 5 and 4 are the five search suggestion sources ItemCatalog chooses among
 * (selectProvider: BrowserSettings.providerSelection's sources 1 to 5, in that order): each a
 * WebSuggestions over the app, the shared HTTP client, the settings, the log and the dispatchers.
 * The resources (fourth) serve none of these kinds.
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
            case 0:
                return suggestions(3);
            case 1:
                return suggestions(2);
            case 2:
                return suggestions(1);
            case 4:
                return suggestions(5);
            case 5:
                return suggestions(4);
            default:
                throw new AssertionError(this.kind);
        }
    }

    private WebSuggestions suggestions(int number) {
        return new WebSuggestions((Application) this.first.get(), (Releasable) this.second.get(),
                (BrowserSettings) this.third.get(), (Logger2) this.logger.get(), (AppDispatchers) this.dispatchers.get(),
                number);
    }
}
