/*
 * Hands out the browser window's exit handler: each get() takes the settings, logger and cleaner
 * from their providers and builds a new ExitHandler with the incognito flag given at construction.
 */
package unnamed;

import dagger.internal.Provider;

/** The browser window's provider of the exit that follows the "clear on exit" settings (kind 25). */
public final class ToggleFactory implements Provider {
    public final Provider settings;
    public final Provider logger;
    public final Provider cleaner;
    public final byte kind;
    public final boolean incognito;

    public ToggleFactory(Provider settings, Provider logger, Provider cleaner, byte kind, boolean incognito) {
        this.settings = settings;
        this.logger = logger;
        this.cleaner = cleaner;
        this.kind = kind;
        this.incognito = incognito;
    }

    @Override
    public final Object get() {
        // Only kind 25 is built here; any other kind is an error and throws, carrying the kind.
        if (this.kind != 25) {
            throw new AssertionError(this.kind);
        }
        return new ExitHandler((BrowserSettings) this.settings.get(), (Logger2) this.logger.get(),
                (WebViewCleaner) this.cleaner.get(), this.incognito);
    }
}
