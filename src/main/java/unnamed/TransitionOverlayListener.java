/*
 * Keeps overlayView in overlayHost's overlay while a Visibility animation runs, then takes it out
 * when the animation ends or the transition is cancelled. While the view is in the overlay,
 * targetView carries it under the save_overlay_view tag. removeOverlayView clears the tag and
 * overlayActive together, and a reverse start sets both again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.Visibility;

import com.zenveria.app.R;

public final class TransitionOverlayListener extends AnimatorListenerAdapter implements TransitionCallback {
    public final View overlayView;
    public final View targetView;
    public final ViewGroup overlayHost;
    public final Visibility visibility;
    public boolean overlayActive = true;

    public TransitionOverlayListener(Visibility visibility, ViewGroup overlayHost, View overlayView, View targetView) {
        super();
        this.visibility = visibility;
        this.overlayHost = overlayHost;
        this.overlayView = overlayView;
        this.targetView = targetView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        transition.C(this);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        // overlayActive stops a cancel from removing the view again after an animation end already
        // did.
        if (overlayActive) {
            removeOverlayView();
        }
    }

    @Override
    public final void onResume() {
    }

    public final void removeOverlayView() {
        targetView.setTag(R.id.save_overlay_view, null);
        overlayHost.getOverlay().remove(overlayView);
        overlayActive = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        removeOverlayView();
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        // Pausing only detaches the view from the overlay and leaves the tag and overlayActive
        // set, so resuming can add it back.
        overlayHost.getOverlay().remove(overlayView);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        // Re-adds the view only when it has no parent, as after a pause removed it.
        if (overlayView.getParent() == null) {
            overlayHost.getOverlay().add(overlayView);
        }
        else {
            visibility.d();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            targetView.setTag(R.id.save_overlay_view, overlayView);
            overlayHost.getOverlay().add(overlayView);
            overlayActive = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Only a forward end removes the overlay; a reverse end leaves it in place.
        if (!isReverse) {
            removeOverlayView();
        }
    }
}
