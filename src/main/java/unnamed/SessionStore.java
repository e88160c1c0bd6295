package unnamed;

import android.app.Application;

/**
 * One of the two stores the app graph hands the bookmark exporter (AppComponent2.sessionTabsManager(),
 * SessionTabsManager kind 2, its last two slots): variant 1 and variant 0, each with the app and the
 * dispatchers for its disk work. Nothing the app runs reads them yet.
 */
public final class SessionStore {
    public final Application app;
    public final AppDispatchers dispatchers;
    public final byte variant;

    public SessionStore(Application app, AppDispatchers dispatchers, byte variant) {
        this.app = app;
        this.dispatchers = dispatchers;
        this.variant = variant;
    }
}
