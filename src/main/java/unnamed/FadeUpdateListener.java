/*
 * Drives a FadeTarget from a ValueAnimator whose animated value must be a Float. Mode 0 and any
 * mode above 2 copy that value as alpha onto each non-null view of the target's four. Modes 1 and
 * 2 pass it to setFraction instead. The mode is fixed at construction, so each listener does one
 * of these jobs on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final FadeTarget target;

    public FadeUpdateListener(FadeTarget target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0: {
                // The cast assumes a float animator such as one from ofFloat; any other value type
                // throws ClassCastException.
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                FadeTarget target = this.target;
                // Views are read from the target on every frame, so a view set or cleared
                // mid-animation is picked up or skipped from the next frame on.
                View view = target.primaryView;
                if (view != null) {
                    view.setAlpha(alpha);
                }
                View view2 = target.secondaryView;
                if (view2 != null) {
                    view2.setAlpha(alpha);
                }
                View view3 = target.tertiaryView;
                if (view3 != null) {
                    view3.setAlpha(alpha);
                }
                View view4 = target.quaternaryView;
                if (view4 != null) {
                    view4.setAlpha(alpha);
                    return;
                }
                return;
            }
            case 1: {
                // Modes 1 and 2 run the same code; only the mode value differs.
                this.target.setFraction(((Float) animation.getAnimatedValue()).floatValue());
                return;
            }
            case 2: {
                this.target.setFraction(((Float) animation.getAnimatedValue()).floatValue());
                return;
            }
            default: {
                // Same four-view alpha update as mode 0.
                float alpha2 = ((Float) animation.getAnimatedValue()).floatValue();
                FadeTarget target2 = this.target;
                View view5 = target2.primaryView;
                if (view5 != null) {
                    view5.setAlpha(alpha2);
                }
                View view6 = target2.secondaryView;
                if (view6 != null) {
                    view6.setAlpha(alpha2);
                }
                View view7 = target2.tertiaryView;
                if (view7 != null) {
                    view7.setAlpha(alpha2);
                }
                View view8 = target2.quaternaryView;
                if (view8 != null) {
                    view8.setAlpha(alpha2);
                    return;
                }
                return;
            }
        }
    }
}
