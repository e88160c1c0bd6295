/*
 * Builds a ShortcutPinner or a ThemeRepository from three injected providers, choosing by the kind
 * byte fixed at construction; the providers are only read inside get().
 */
package unnamed;

import android.app.Application;
import android.content.pm.ShortcutManager;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers (BrowserActivity's graph) over three providers;
 * kind picks the product, built anew on each get().
 */
public final class ContextFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final byte kind;

    public ContextFactory(Provider first, Provider second, Provider third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The same three slots hold different types per kind: activity, shortcut manager and
        // strings for kind 1; a Boolean, settings and the application for kind 2.
        switch (this.kind) {
            case 1:
                return new ShortcutPinner((FragmentActivity) this.first.get(), (ShortcutManager) this.second.get(),
                        (ResourceProvider) this.third.get());
            case 2:
                return new ThemeRepository((Boolean) this.first.get(), (BrowserSettings) this.second.get(),
                        (Application) this.third.get());
            // Any other kind, 0 included, throws an AssertionError carrying that kind on every
            // get().
            default:
                throw new AssertionError(this.kind);
        }
    }
}
