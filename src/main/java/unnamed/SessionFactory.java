package unnamed;

import android.app.Activity;

import dagger.internal.Provider;

/**
 * The browser window's switching provider for its WebView factories (ResourceHandle): kind 10
 * builds the window's own over the settings, kind 6 the one its tabs use over the window's
 * activity holder. The fourth provider is the incognito flag (strict mode).
 */
public final class SessionFactory implements Provider {
    public final Provider activity;
    public final Provider logger;
    public final Provider source;
    public final Provider strict;
    public final byte kind;

    public SessionFactory(Provider activity, Provider logger, Provider source, Provider strict, byte kind) {
        this.activity = activity;
        this.logger = logger;
        this.source = source;
        this.strict = strict;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 6:
                return new ResourceHandle((Activity) this.activity.get(), (Logger2) this.logger.get(),
                        (ActivityHolder) this.source.get(), (Boolean) this.strict.get());
            case 10:
                return new ResourceHandle((Activity) this.activity.get(), (Logger2) this.logger.get(),
                        (BrowserSettings) this.source.get(), (Boolean) this.strict.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
