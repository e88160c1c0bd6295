/*
 * Waits through pre-draw passes until source.c() returns non-null, then unregisters itself and
 * passes that value to d0.f once. It always returns true, so drawing is never cancelled.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class lc7 implements ViewTreeObserver.OnPreDrawListener {
    public final o75 Y;
    public final sv0 d0;
    public final ViewTreeObserver Z;
    public boolean X;

    public lc7(o75 source, ViewTreeObserver viewTreeObserver, sv0 continuation) {
        this.Y = source;
        this.Z = viewTreeObserver;
        this.d0 = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        o75 source = this.Y;
        nu5 result = source.c();
        if (result != null) {
            ViewTreeObserver viewTreeObserver = this.Z;
            // A dead ViewTreeObserver cannot be modified, so in that case the view's current
            // observer is used instead.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            } else {
                source.X.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            // Deliver the result only once
            if (!this.X) {
                this.X = true;
                this.d0.f(result);
            }
        }
        return true;
    }
}
