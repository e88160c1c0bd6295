/*
 * Routes one Android animator listener to many owners: each callback switches on kind and casts
 * target to the type that kind expects, so kinds 0 to 14 each get their own behaviour. A kind with
 * no case in a callback falls through to the adapter's empty method. Android's Animator.cancel
 * delivers onAnimationCancel and then onAnimationEnd, so on cancel kinds 0 and 6 get both calls,
 * and kind 0 clears the same two fields twice.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.transition.Transition;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;

/**
 * Animator listener whose callbacks act on {@link #target} in the way selected by {@link #kind}.
 */
public final class AnimatorActionListener2 extends AnimatorListenerAdapter {

  /** Callback variant selector. */
  public final byte kind;

  /** Object the callbacks act on. */
  public final Object target;

  /**
   * The kind must match the runtime type of target, because every case casts without checking; a
   * mismatch surfaces as a ClassCastException only when the callback fires, not here.
   */
  public AnimatorActionListener2(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    // Only kinds 0, 6 and 8 act on cancel; kind 8 still calls the adapter method first.
    switch (kind) {
      case 0: {
        ActionBarOverlayLayout outer = (ActionBarOverlayLayout) target;
        outer.B0 = null;
        outer.l0 = false;
        break;
      }
      case 6: {
        AnimationStateTarget outer = (AnimationStateTarget) target;
        outer.onCancel();
        break;
      }
      case 8: {
        super.onAnimationCancel(animator);
        FocusRingDrawable outer = (FocusRingDrawable) target;
        outer.k0 = 1.0f;
        outer.invalidateSelf();
        break;
      }
      default:
        super.onAnimationCancel(animator);
    }
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    switch (kind) {
      case 0: {
        ActionBarOverlayLayout outer = (ActionBarOverlayLayout) target;
        outer.B0 = null;
        outer.l0 = false;
        break;
      }
      case 1: {
        ListenerHost outer = (ListenerHost) target;
        // Iterating over a copy lets a callback add or remove listeners on the host without a
        // ConcurrentModificationException on the live list.
        for (Object callback : new ArrayList(outer.listeners)) {
          ((HostAnimationCallback) callback).onEnd(outer);
        }
        break;
      }
      case 2: {
        AnimationGroup outer = (AnimationGroup) target;
        // Each ending animator decrements the count, and the callbacks run only when it reaches
        // zero: with pendingCount 3, the first two ends only decrement, and the third runs every
        // callback and clears running.
        outer.pendingCount--;
        if (outer.pendingCount == 0) {
          ArrayList callbacks = (ArrayList) outer.callbacks;
          int size = callbacks.size();
          for (int index = 0; index < size; index++) {
            ((CompletionCallback) callbacks.get(index)).onComplete();
          }
          outer.running = false;
        }
        break;
      }
      case 3: {
        BottomSheetBehavior outer = (BottomSheetBehavior) target;
        outer.O(5);
        // Layout is requested only when both the reference and the object it returns are non-null.
        if (outer.Y0 != null && outer.Y0.get() != null) {
          ((View) outer.Y0.get()).requestLayout();
        }
        break;
      }
      case 4: {
        RestartableAnimation outer = (RestartableAnimation) target;
        // Calling prepare before start on every end makes the animator run again each time it
        // finishes.
        outer.prepare();
        outer.animator.start();
        break;
      }
      case 5: {
        ExpandableTransformationBehavior outer = (ExpandableTransformationBehavior) target;
        outer.Y = null;
        break;
      }
      case 6: {
        AnimationStateTarget outer = (AnimationStateTarget) target;
        outer.onEnd();
        break;
      }
      case 7: {
        AnimatedStateHolder outer = (AnimatedStateHolder) target;
        // Pairs with the start case below: start sets state 2 and records the animator, and end
        // sets state 0 and drops it.
        outer.state = 0;
        outer.currentAnimator = null;
        break;
      }
      case 11: {
        SlideAnimation outer = (SlideAnimation) target;
        outer.view.setTranslationY(0.0f);
        outer.setFraction(0.0f);
        break;
      }
      case 12: {
        View outer = (View) target;
        if (outer != null) {
          outer.setVisibility(0);
        }
        break;
      }
      case 13: {
        SideSheetBehavior outer = (SideSheetBehavior) target;
        outer.x(5);
        if (outer.p0 != null && outer.p0.get() != null) {
          ((View) outer.p0.get()).requestLayout();
        }
        break;
      }
      case 14: {
        Transition outer = (Transition) target;
        outer.n();
        // Removing this listener after calling n keeps a reused animator from calling n again on a
        // later end.
        animator.removeListener(this);
        break;
      }
      default:
        super.onAnimationEnd(animator);
    }
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
    switch (kind) {
      case 9: {
        super.onAnimationRepeat(animator);
        CycleState outer = (CycleState) target;
        // Advances index cyclically: with three items, index 2 becomes 0; an empty items array
        // makes the modulo throw ArithmeticException.
        outer.index = (outer.index + 1) % outer.spec.items.length;
        outer.advanced = true;
        break;
      }
      case 10: {
        super.onAnimationRepeat(animator);
        RepeatTracker outer = (RepeatTracker) target;
        // Pre-increment means the callback sees 1 on the first repeat, 2 on the second, and so on.
        outer.callback.onRepeat(++outer.count);
        break;
      }
      default:
        super.onAnimationRepeat(animator);
    }
  }

  @Override
  public void onAnimationStart(Animator animator) {
    switch (kind) {
      case 1: {
        ListenerHost outer = (ListenerHost) target;
        for (Object callback : new ArrayList(outer.listeners)) {
          ((HostAnimationCallback) callback).onStart(outer);
        }
        break;
      }
      case 6: {
        AnimationStateTarget outer = (AnimationStateTarget) target;
        outer.onStart(animator);
        break;
      }
      case 7: {
        AnimatedStateHolder outer = (AnimatedStateHolder) target;
        outer.stateCallback.onStateChanged(0, false);
        outer.state = 2;
        outer.currentAnimator = animator;
        break;
      }
      default:
        super.onAnimationStart(animator);
    }
  }
}
