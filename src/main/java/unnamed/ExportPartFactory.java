package unnamed;

import dagger.internal.Provider;

/**
 * One of the app graph's switching providers over the application, the system DownloadManager, the
 * dispatchers and the browser settings (AppComponent2's exportPart, kind 10, handed to the
 * exportProvider). Its product is not settled yet: get() fails as Dagger's switch does on a kind it
 * lacks.
 */
public final class ExportPartFactory implements Provider {
    public final Provider app;
    public final Provider downloadManager;
    public final Provider dispatchers;
    public final Provider settings;
    public final byte kind;

    public ExportPartFactory(Provider app, Provider downloadManager, Provider dispatchers, Provider settings, byte kind) {
        this.app = app;
        this.downloadManager = downloadManager;
        this.dispatchers = dispatchers;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        throw new AssertionError(this.kind);
    }
}
