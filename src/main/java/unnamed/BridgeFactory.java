/*
 * Supplies the browser window's exit handler: each call asks the activity provider for the current
 * window and returns the incognito exit's value when that window is an IncognitoBrowserActivity,
 * otherwise the settings exit's value.
 */
package unnamed;

import com.zenveria.app.IncognitoBrowserActivity;

import dagger.internal.Provider;

/** The browser window's provider of its exit (kind 26): the incognito one for an incognito window. */
public final class BridgeFactory implements Provider {
    public final Provider incognitoExit;
    public final Provider settingsExit;
    public final Provider activity;
    public final byte kind;

    public BridgeFactory(Provider incognitoExit, Provider settingsExit, Provider activity, byte kind) {
        this.incognitoExit = incognitoExit;
        this.settingsExit = settingsExit;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Only kind 26 is served; any other kind fails at its first get() rather than at
        // construction.
        if (this.kind != 26) {
            throw new AssertionError(this.kind);
        }
        return this.activity.get() instanceof IncognitoBrowserActivity ? this.incognitoExit.get() : this.settingsExit.get();
    }
}
