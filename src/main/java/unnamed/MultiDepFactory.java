/*
 * Keeps ten providers and a kind byte, and resolves them only when get() is called, never in the
 * constructor. For kind 1, get() calls p1 through p10 in order and hands each result, cast to the
 * matching parameter type, to a new BrowserActions.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ClipboardManager;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * One of the browser window's switching providers over ten providers: kind 1 builds the window's
 * actions (BrowserActions).
 */
public final class MultiDepFactory implements Provider {
    public final Provider p1;
    public final Provider p2;
    public final Provider p3;
    public final Provider p4;
    public final Provider p5;
    public final Provider p6;
    public final Provider p7;
    public final Provider p8;
    public final Provider p9;
    public final Provider p10;
    /**
     * Picks what get() builds: only 1 is handled, and any other value makes every get() call
     * throw.
     */
    public final byte kind;

    public MultiDepFactory(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7,
            Provider p8, Provider p9, Provider p10, byte kind) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.p9 = p9;
        this.p10 = p10;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 1:
                // The providers map to the parameters by position, so swapping two in the
                // constructor call fails here with a ClassCastException. Each call builds a fresh
                // BrowserActions.
                return new BrowserActions((FragmentActivity) this.p1.get(), (ClipboardManager) this.p2.get(),
                        (Logger2) this.p3.get(), (ExitHandler) this.p4.get(), (Boolean) this.p5.get(),
                        (ActivityManager) this.p6.get(), (CoroutineScope) this.p7.get(), (PlayHistoryStore) this.p8.get(),
                        (ActivityHolder) this.p9.get(), (ImageListener) this.p10.get());
            default:
                // The error carries the unhandled kind, so the failure shows which value was
                // passed in.
                throw new AssertionError(this.kind);
        }
    }
}
