/*
 * Wraps an androidx Animatable2Compat.AnimationCallback so it can be registered on a platform
 * Animatable2 drawable, passing each start and end event, with its drawable, straight through to
 * the wrapped callback.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final Animatable2Compat.AnimationCallback callback;

    public AnimationCallbackAdapter(Animatable2Compat.AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        callback.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        callback.onAnimationStart(drawable);
    }
}
