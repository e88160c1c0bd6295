/*
 * Animator listener whose behaviour is picked by the byte kind, with firstArg and secondArg
 * holding objects that each branch casts to the types that kind needs. The start, end and cancel
 * callbacks each switch on kind, and a kind a callback does not handle falls to that callback's
 * default branch. Kind 4 pairs start with end: the animator is added to the Transition's p0 when
 * it starts and removed from it, and from the mt in secondArg, when it ends. Kind 5 forwards
 * start, end and cancel to b, c and a on the jc7 in secondArg.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.Transition;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.navigation.NavigationView;

public final class AnimatorActionListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object firstArg;
    public final Object secondArg;

    public AnimatorActionListener(final byte kind, final Object firstArg, final Object secondArg, final boolean b) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Takes secondArg before firstArg and kind last, whereas the other constructor takes kind
     * first and then the two slots in order.
     */
    public AnimatorActionListener(final Object secondArg, final Object firstArg, final byte kind) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        final byte kind = this.kind;
        final Object secondArg = this.secondArg;
        switch (kind) {
            // Only kind 5 reacts to cancellation; every other kind defers to the adapter.
            default: {
                super.onAnimationCancel(animator);
                return;
            }
            case 5: {
                ((jc7)secondArg).a();
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        final byte kind = this.kind;
        final Object firstArg = this.firstArg;
        final Object secondArg = this.secondArg;
        switch (kind) {

            case 0: {
                // Kind 0: secondArg must be the DrawerLayout and firstArg the NavigationView
                // passed to its b with false, after which f0 is set and the layout is invalidated
                // so it redraws.
                final DrawerLayout drawerLayout = (DrawerLayout)secondArg;
                drawerLayout.b((NavigationView)firstArg, false);
                drawerLayout.f0 = -1728053248;
                drawerLayout.invalidate();
                return;
            }

            case 1: {
                ((y11)secondArg).f(null);
                return;
            }

            case 2: {
                final View view2 = (View)secondArg;
                final HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior)firstArg;
                // Kinds 2 and 3 clear the behaviour's l0 first, then make the view INVISIBLE (4)
                // only when the state field equals 1 and the view is still VISIBLE (0); in any
                // other case the view keeps its visibility.
                hideBottomViewOnScrollBehavior.l0 = null;
                if (hideBottomViewOnScrollBehavior.j0 == 1 && view2.getVisibility() == 0) {
                    view2.setVisibility(4);
                }
                return;
            }

            case 3: {
                final View view3 = (View)secondArg;
                final HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior)firstArg;
                // Same steps as kind 2, but the state is read from k0 of a
                // HideViewOnScrollBehavior.
                hideViewOnScrollBehavior.l0 = null;
                if (hideViewOnScrollBehavior.k0 == 1 && view3.getVisibility() == 0) {
                    view3.setVisibility(4);
                }
                return;
            }

            case 4: {
                ((mt)secondArg).remove(animator);
                ((Transition)firstArg).p0.remove(animator);
                return;
            }

            case 5: {
                ((jc7)secondArg).c();
                return;
            }

            default: {
                // Any kind outside 0 to 5 lands here: e(1.0f) is called on the dh7's a before the
                // view in firstArg and the dh7 are passed to zg7.f.
                final dh7 animation = (dh7)secondArg;
                animation.a.e(1.0f);
                zg7.f((View)firstArg, animation);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        final byte kind = this.kind;
        final Object firstArg = this.firstArg;
        final Object secondArg = this.secondArg;
        switch (kind) {
            // At start only kinds 1, 4 and 5 act; the rest defer to the adapter.
            default: {
                super.onAnimationStart(animator);
                return;
            }
            case 4: {
                ((Transition)firstArg).p0.add(animator);
                return;
            }
            case 5: {
                ((jc7)secondArg).b();
                return;
            }
            case 1: {
                ((y11)secondArg).f((Drawable)firstArg);
                return;
            }
        }
    }
}
