package unnamed;

import android.app.Activity;
import android.app.NotificationManager;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over the window's activity and one more
 * provider; kind picks the product, built anew on each get().
 */
public final class ActivityProviderFactory implements Provider {
    public final Provider activity;
    public final Provider second;
    public final byte kind;

    public ActivityProviderFactory(Provider activity, Provider second, byte kind) {
        this.activity = activity;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new NotificationHelper((Activity) this.activity.get(), (NotificationManager) this.second.get());
            case 1:
                return new ActivityHolder((Activity) this.activity.get(), (Logger2) this.second.get());
            case 2:
                return new LegacyShortcutPinner((FragmentActivity) this.activity.get(), (ResourceProvider) this.second.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
