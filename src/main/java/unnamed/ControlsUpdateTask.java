/*
 * Runnable that performs one control-bar operation on a shared ControlsLayoutManager, chosen by
 * the action byte given at construction. The operations are hiding the controller, applying
 * minimal mode to the time bar and control views, reflowing buttons between the basic and overflow
 * rows to fit the root's width, starting one of the hide animators, or updating the UX state.
 * Every case reads and writes the controller's fields directly, so the effect depends on the
 * controller's state when the task runs, not when it was created.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;

import com.zenveria.app.R;

import java.util.ArrayList;

public final class ControlsUpdateTask implements Runnable {
    public final byte action;
    public final ControlsLayoutManager controller;
    
    public ControlsUpdateTask(final ControlsLayoutManager controller, final byte action) {
        super();
        this.action = action;
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        final ControlsLayoutManager controller = this.controller;
        switch (action) {
            case 0:
                controller.hideController();
                return;
            case 1: {
                final View progressView = controller.timeBar;
                final View minimalView = controller.minimalModeView;
                if (minimalView != null) {
                    // VISIBLE (0) in minimal mode, INVISIBLE (4) otherwise, so the view keeps its
                    // space in the layout.
                    minimalView.setVisibility(controller.isMinimalMode ? 0 : 4);
                }
                if (progressView != null) {
                    // In minimal mode the time bar's bottom margin is dropped to zero; otherwise
                    // it gets the exo_styled_progress_margin_bottom dimension.
                    final int bottomMargin = controller.root.getResources()
                            .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = controller.isMinimalMode ? 0 : bottomMargin;
                        progressView.setLayoutParams(layoutParams);
                    }
                    if (progressView instanceof DefaultTimeBar) {
                        final DefaultTimeBar bar = (DefaultTimeBar) progressView;
                        final Rect bounds = bar.d0;
                        final ValueAnimator animator = bar.H0;
                        // Each branch cancels a running animator before writing, so the animator
                        // cannot overwrite the values set here. Minimal mode sets J0 true and I0
                        // to 0; uxState 1 sets J0 false and I0 to 0; uxState 3 leaves the bar
                        // untouched; any other state sets J0 false and I0 to 1.
                        if (controller.isMinimalMode) {
                            if (animator.isStarted()) {
                                animator.cancel();
                            }
                            bar.J0 = true;
                            bar.I0 = 0.0F;
                            bar.invalidate(bounds);
                        } else {
                            final byte uxState = controller.uxState;
                            if (uxState == 1) {
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }
                                bar.J0 = false;
                                bar.I0 = 0.0F;
                                bar.invalidate(bounds);
                            } else if (uxState != 3) {
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }
                                bar.J0 = false;
                                bar.I0 = 1.0F;
                                bar.invalidate(bounds);
                            }
                        }
                    }
                }
                final ArrayList views = controller.controlViews;
                final int size = views.size();
                int index = 0;
                while (index < size) {
                    final Object o = views.get(index);
                    index++;
                    final View view = (View) o;
                    // A view is hidden only when minimal mode is on and shouldHideInMinimalMode
                    // accepts it; every other view is made visible, which undoes an earlier
                    // minimal-mode pass.
                    view.setVisibility(controller.isMinimalMode && ControlsLayoutManager.shouldHideInMinimalMode(view) ? 4 : 0);
                }
                return;
            }
            case 2: {
                final ValueAnimator overflowShowAnimator = controller.overflowShowAnimator;
                final View overflowButton = controller.overflowButton;
                final View root = controller.root;
                final ViewGroup extraControls = controller.extraControls;
                final ViewGroup basicControls = controller.basicControls;
                if (basicControls != null && extraControls != null) {
                    final int availableWidth = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();
                    // Bring every overflowed control except the last child back to the basic row.
                    while (extraControls.getChildCount() > 1) {
                        // Taking the child just before the last and inserting it at the front of
                        // the basic row keeps the original order. For example, overflow [A, B, C,
                        // L] puts A, B, C ahead of the basic row's existing children and leaves L
                        // in the overflow row.
                        final int index = extraControls.getChildCount() - 2;
                        final View child = extraControls.getChildAt(index);
                        extraControls.removeViewAt(index);
                        basicControls.addView(child, 0);
                    }
                    if (overflowButton != null) {
                        overflowButton.setVisibility(8);
                    }
                    // The budget counts the time view and every basic child except the last. The
                    // overflow button was hidden first, so measuring starts from the fully
                    // expanded row.
                    int usedWidth = ControlsLayoutManager.getWidthWithMargins(controller.timeView);
                    final int lastIndex = basicControls.getChildCount() - 1;
                    for (int index = 0; index < lastIndex; index++) {
                        usedWidth += ControlsLayoutManager.getWidthWithMargins(basicControls.getChildAt(index));
                    }
                    if (usedWidth > availableWidth) {
                        if (overflowButton != null) {
                            overflowButton.setVisibility(0);
                            usedWidth += ControlsLayoutManager.getWidthWithMargins(overflowButton);
                        }
                        // Move leading controls to the overflow row until the rest fits.
                        final ArrayList movedViews = new ArrayList<>();
                        // Trace: available 300, time view 100 and three leading children of 80
                        // each gives 340. The now visible overflow button adds 40 to reach 380,
                        // and moving the first child drops it to 300, which fits, so one child
                        // moves. The last basic child is never moved.
                        for (int index = 0; index < lastIndex; index++) {
                            final View child = basicControls.getChildAt(index);
                            usedWidth -= ControlsLayoutManager.getWidthWithMargins(child);
                            movedViews.add(child);
                            if (usedWidth <= availableWidth) {
                                break;
                            }
                        }
                        if (!movedViews.isEmpty()) {
                            basicControls.removeViews(0, movedViews.size());
                            for (int index = 0; index < movedViews.size(); index++) {
                                // Each moved view goes just before the overflow row's last child,
                                // so the moved views keep their order and that child stays last.
                                final int insertAt = extraControls.getChildCount() - 1;
                                extraControls.addView((View) movedViews.get(index), insertAt);
                            }
                        }
                        return;
                    }
                    final View overflowMenu = controller.overflowMenu;
                    // Reached only when everything fits. If the overflow menu is visible, the show
                    // animator is cancelled and the hide animator started, unless it is already
                    // running.
                    if (overflowMenu != null && overflowMenu.getVisibility() == 0 && !controller.overflowHideAnimator.isStarted()) {
                        overflowShowAnimator.cancel();
                        controller.overflowHideAnimator.start();
                    }
                }
                return;
            }
            // Cases 3 to 5 only start animators on the controller; case 5 also schedules
            // hideProgressBarTask 2000 ms later through postDelayedTask.
            case 3:
                controller.hideAllBarsAnimator.start();
                return;
            case 4:
                controller.hideProgressBarAnimator.start();
                return;
            case 5:
                controller.hideMainBarAnimator.start();
                controller.postDelayedTask(controller.hideProgressBarTask, 2000L);
                return;
            default:
                // Any action value outside 0 to 5 switches the UX state to 2.
                controller.updateUxState(2);
        }
    }
}
