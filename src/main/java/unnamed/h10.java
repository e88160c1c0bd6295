package unnamed;

import android.os.Handler;

/**
 * Pairs a Handler with a jk1, both fixed at construction.
 */
public final class h10 {
    public final jk1 b;
    public boolean c;
    public final Handler a;

    public h10(Handler a, jk1 b) {
        this.a = a;
        this.b = b;
    }
}
