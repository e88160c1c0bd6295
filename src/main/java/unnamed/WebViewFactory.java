/*
 * Builds the browser window's WebViewCleaner from seven injected providers. Each get() call asks
 * every provider for its value and constructs a new cleaner, so nothing is cached here and
 * repeated calls give distinct cleaners.
 */
package unnamed;

import android.app.Activity;

import com.zenveria.app.BrowserApp;

import dagger.internal.Provider;

/** The browser window's provider of its browsing data cleaner, built on the window's activity. */
public final class WebViewFactory implements Provider {
    public final Provider application;
    public final Provider activity;
    public final Provider dispatchers;
    /**
     * Its value becomes the cleaner's eventSink, so this provider must supply an EventSink.
     */
    public final Provider history;
    /**
     * firstDir, secondDir and thirdDir feed the cleaner's primaryDir, secondaryDir and extraDir in
     * that order, so swapping them swaps which source fills each role.
     */
    public final Provider firstDir;
    public final Provider secondDir;
    public final Provider thirdDir;

    public WebViewFactory(Provider application, Provider activity, Provider dispatchers, Provider history,
            Provider firstDir, Provider secondDir, Provider thirdDir) {
        this.application = application;
        this.activity = activity;
        this.dispatchers = dispatchers;
        this.history = history;
        this.firstDir = firstDir;
        this.secondDir = secondDir;
        this.thirdDir = thirdDir;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if a provider supplies an object of another type.
        return new WebViewCleaner((BrowserApp) this.application.get(), (Activity) this.activity.get(),
                (AppDispatchers) this.dispatchers.get(), (EventSink) this.history.get(),
                (FileSource) this.firstDir.get(), (FileSource) this.secondDir.get(), (FileSource) this.thirdDir.get());
    }
}
