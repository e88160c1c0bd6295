/*
 * Runs one of three attach steps for an owner view, picked by the mode byte fixed at construction.
 * Mode 1 registers the owner with a ContentHost's container and makes the wrapped view its child.
 * Mode 0 reattaches, marks the host as needing layout and sends the window insets again. Any other
 * mode only reattaches through ColorUtils.attachOwner, and every branch returns Unit.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class AttachCallback implements Mapper {
    public final byte mode;
    public final OwnerView $this_SysUiCallbacks;
    public final Attachment $windowScreenBounds;

    public AttachCallback(OwnerView owner, Attachment callback, byte modes) {
        this.mode = modes;
        this.$this_SysUiCallbacks = owner;
        this.$windowScreenBounds = callback;
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0: {
                LayoutSource c = (LayoutSource) obj;
                ColorUtils.attachOwner(this.$this_SysUiCallbacks, this.$windowScreenBounds);
                ((ContentHost) $this_SysUiCallbacks.host).needsLayout = true;
                OwnerView owner = this.$this_SysUiCallbacks;
                int[] copy = owner.location;
                // The location array is reused, and getLocationOnScreen overwrites it in place, so
                // the old coordinates are copied out first; read after the call they would always
                // match.
                int oldX = copy[0];
                int oldY = copy[1];
                View view = owner.view;
                view.getLocationOnScreen(copy);
                // The old packed value is kept so it can be compared after lastPosition takes the
                // layout source's new position.
                long oldSize = owner.lastPosition;
                owner.lastPosition = c.position();
                long newSize = owner.lastPosition;
                WindowInsetsCompat insets = owner.insets;
                // re-dispatch the insets when the view moved or changed size
                if (insets != null && ((oldX != copy[0] || oldY != copy[1] || !PackedLongs.equalsLong(oldSize, newSize)))) {
                    WindowInsets windowInsets = owner.toPlatformInsets(insets).toWindowInsets();
                    // The conversion can yield null, and then nothing is dispatched.
                    if (windowInsets != null) {
                        view.dispatchApplyWindowInsets(windowInsets);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                View view = this.$this_SysUiCallbacks.view;
                LayoutOwner d = (LayoutOwner) obj;
                ContentHost viewer;
                // Only a ContentHost owner is registered; for any other type the view is still
                // added below.
                if (d instanceof ContentHost) {
                    viewer = (ContentHost) d;
                } else {
                    viewer = null;
                }
                OwnerView owner = this.$this_SysUiCallbacks;
                // register the holder with the host container
                if (viewer != null) {
                    // The two maps give lookup both ways, owner to callback and callback to owner.
                    viewer.getContainer().callbackMap.put(owner, this.$windowScreenBounds);
                    viewer.getContainer().addView(owner);
                    viewer.getContainer().ownerMap.put(this.$windowScreenBounds, owner);
                    // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES.
                    owner.setImportantForAccessibility(1);
                    ViewCompatInsets.setOnApplyInsets(owner, new ViewHostDelegate(viewer, this.$windowScreenBounds, viewer));
                }
                // Skipping the add when the owner is already the parent keeps a repeated call from
                // adding the same child twice.
                if (view.getParent() != owner) {
                    owner.addView(view);
                }
                return Unit.INSTANCE;
            }
            default: {
                ColorUtils.attachOwner(this.$this_SysUiCallbacks, this.$windowScreenBounds);
                return Unit.INSTANCE;
            }
        }
    }
}
