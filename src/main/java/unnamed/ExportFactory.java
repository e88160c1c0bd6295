package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's provider over eight dependencies (AppComponent2's exportDetails, handed to the
 * exportProvider): application, log, the GraphFactory 8 product, resources, the system
 * DownloadManager, dispatchers, the shared HTTP client and the browser settings. Its product is not
 * settled yet: get() fails as Dagger's switch does on a kind it lacks.
 */
public final class ExportFactory implements Provider {
    public final Provider app;
    public final Provider logger;
    public final Provider search;
    public final Provider resources;
    public final Provider downloadManager;
    public final Provider dispatchers;
    public final Provider http;
    public final Provider settings;

    public ExportFactory(Provider app, Provider logger, Provider search, Provider resources, Provider downloadManager, Provider dispatchers, Provider http, Provider settings) {
        this.app = app;
        this.logger = logger;
        this.search = search;
        this.resources = resources;
        this.downloadManager = downloadManager;
        this.dispatchers = dispatchers;
        this.http = http;
        this.settings = settings;
    }

    @Override
    public final Object get() {
        throw new AssertionError("exportDetails");
    }
}
