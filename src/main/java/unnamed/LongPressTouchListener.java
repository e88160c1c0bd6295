/*
 * Lets a drag that starts on a view open a popup and then steer the popup's list within the same
 * gesture. Until the popup takes over, onTouch posts and clears two delayed runnables on down, up
 * and cancel. It calls onLongPress once the pointer leaves the view's bounds plus touch slop.
 * After onLongPress succeeds, handled is set and later events are forwarded to the popup list
 * until release or cancel.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class LongPressTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View view;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    public final int[] location = new int[2];
    public boolean handled;
    /**
     * Holds the pointer id captured on ACTION_DOWN, or -1 after detach. It is used to find the
     * tracked finger during moves and when forwarding.
     */
    public int pointerId;
    public ForwardingRunnable tapRunnable;
    public ForwardingRunnable longPressRunnable;

    public LongPressTouchListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        this.view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // This is the midpoint of the tap and long-press timeouts; e.g. 100 ms and 500 ms give 300
        // ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    public final void cancelPending() {
        if (this.tapRunnable != null) {
            this.view.removeCallbacks(this.tapRunnable);
        }

        if (this.longPressRunnable != null) {
            this.view.removeCallbacks(this.longPressRunnable);
        }

    }

    public abstract boolean onLongPress();

    public abstract PopupMenu getPopup();

    /**
     * Always returns true here, which makes onTouch's result equal to forwarded once the popup had
     * control.
     */
    public boolean dismissPopup() {
        PopupMenu popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Detachment clears forwarding state, so an interrupted gesture does not leave the popup
        // owning the next one.
        this.handled = false;
        this.pointerId = -1;
        if (this.longPressRunnable != null) {
            this.view.removeCallbacks(this.longPressRunnable);
        }

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean wasHandled = this.handled;
        boolean result;
        if (wasHandled) {
            boolean forwarded = false;
            PopupMenu popup = this.getPopup();
            if (popup != null && popup.isShowing()) {
                DropDownList list = popup.getListView();
                if (list != null && list.isShown()) {
                    // Works on a history-free copy so the original event keeps its coordinates;
                    // the copy is recycled after forwarding.
                    MotionEvent localMotionEvent = MotionEvent.obtainNoHistory(event);
                    this.view.getLocationOnScreen(this.location);
                    // Adds the view's screen position, then subtracts the list's screen position,
                    // converting view-local coordinates into list-local ones.
                    localMotionEvent.offsetLocation((float) this.location[0], (float) this.location[1]);
                    list.getLocationOnScreen(this.location);
                    localMotionEvent.offsetLocation((float) (-this.location[0]), (float) (-this.location[1]));
                    boolean consumed = list.onForwardedEvent(localMotionEvent, this.pointerId);
                    localMotionEvent.recycle();
                    int action = event.getActionMasked();
                    // Keep forwarding until the gesture is released or cancelled
                    forwarded = consumed && action != 1 && action != 3;
                }
            }

            // handled drops to false once the list stops consuming or the gesture ends.
            result = forwarded || !this.dismissPopup();
        } else {
            boolean started = false;
            if (this.view.isEnabled()) {
                int action = event.getActionMasked();
                switch (action) {
                    case 0: {
                        this.pointerId = event.getPointerId(0);
                        if (this.longPressRunnable == null) {
                            this.longPressRunnable = new ForwardingRunnable(this, (byte) 0);
                        }

                        // The first runnable fires after tapTimeout and the second after the
                        // averaged longPressTimeout. Up or cancel removes both through
                        // cancelPending.
                        this.view.postDelayed(this.longPressRunnable, (long) this.tapTimeout);
                        if (this.tapRunnable == null) {
                            this.tapRunnable = new ForwardingRunnable(this, (byte) 1);
                        }

                        this.view.postDelayed(this.tapRunnable, (long) this.longPressTimeout);
                        break;
                    }
                    case 1:
                    case 3:
                        this.cancelPending();
                        break;
                    case 2: {
                        int pointerIndex = event.findPointerIndex(this.pointerId);
                        if (pointerIndex >= 0) {
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);
                            // Only leaving the view rectangle grown by touchSlop on every side
                            // triggers onLongPress; small wobbles keep the runnables pending.
                            if (x < -this.touchSlop || y < -this.touchSlop || x >= (float) (this.view.getRight() - this.view.getLeft()) + this.touchSlop || y >= (float) (this.view.getBottom() - this.view.getTop()) + this.touchSlop) {
                                this.cancelPending();
                                // Keeps ancestor views from intercepting the rest of the gesture.
                                this.view.getParent().requestDisallowInterceptTouchEvent(true);
                                if (this.onLongPress()) {
                                    started = true;
                                }
                            }
                        }
                        break;
                    }
                }
            }

            if (started) {
                long now = SystemClock.uptimeMillis();
                // A synthetic ACTION_CANCEL tells the view its gesture was taken over, so it drops
                // its own pressed or click handling.
                MotionEvent cancel = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                this.view.onTouchEvent(cancel);
                cancel.recycle();
            }

            result = started;
        }

        this.handled = result;
        // The event that ends forwarding is still reported as consumed, because wasHandled is true
        // for it.
        return result || wasHandled;
    }
}
