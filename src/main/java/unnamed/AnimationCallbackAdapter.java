package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * End maps to callback.a and start maps to callback.b. Keep this mapping if b20 changes.
 */
public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final b20 callback;

    public AnimationCallbackAdapter(b20 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        callback.a(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        callback.b(drawable);
    }
}
