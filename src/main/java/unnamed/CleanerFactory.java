package unnamed;

import android.app.Application;

import dagger.internal.Provider;

/**
 * One of the app graph's switching providers over seven dependencies: kind 3 builds the download
 * engine (AppComponent2.pushProvider); kind 9 the settings activity's own ItemCatalog (the general
 * section's search engine, home and suggestion rows read it) over the settings, the five suggestion
 * providers and the home configuration, as BrowserActivity's AggregateFactory 9 builds the window's.
 * The product of kind 8 (AppComponent2's exportCleaner) is not settled yet: get() fails on it as
 * Dagger's switch does on a kind it lacks.
 */
public final class CleanerFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;
    public final Provider seventh;
    public final byte kind;

    public CleanerFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, Provider sixth, Provider seventh, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 3:
                return new DownloadManager2((Application) this.first.get(), (ScopeWrapper) this.second.get(), (Releasable) this.third.get(),
                        (DownloadListener) this.fourth.get(), (BrowserSettings) this.fifth.get(), (NetworkMonitor) this.sixth.get(), (Logger2) this.seventh.get());
            case 9:
                return new ItemCatalog((BrowserSettings) this.first.get(), this.second, this.third, this.fourth,
                        this.fifth, this.sixth, (HomeConfigManager) this.seventh.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
