/*
 * Adapts a target object to Android's Interpolator: kinds 0, 1 and 2 treat the target as a LogTag
 * and return its b value as a float, and any other kind calls getInterpolation on the w field of a
 * ua7 target.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorAdapter implements Interpolator {
    public final Object target;
    public final byte kind;

    public InterpolatorAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float input) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return (float) ((LogTag) target).b(input);
            case 1:
                return (float) ((LogTag) target).b(input);
            case 2:
                return (float) ((LogTag) target).b(input);
            default:
                return ((ua7) target).w.getInterpolation(input);
        }
    }
}
