package unnamed;

import dagger.internal.Provider;

/** The browser window's provider of the incognito exit (kind 29), which clears everything it can. */
public final class PairedFactory implements Provider {
    public final Provider logger;
    public final Provider cleaner;
    public final byte kind;

    public PairedFactory(Provider logger, Provider cleaner, byte kind) {
        this.logger = logger;
        this.cleaner = cleaner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (this.kind != 29) {
            throw new AssertionError(this.kind);
        }
        return new ExitHandler((Logger2) this.logger.get(), (WebViewCleaner) this.cleaner.get());
    }
}
