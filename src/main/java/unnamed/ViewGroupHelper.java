/*
 * Static pass-throughs to ViewGroup.getChildDrawingOrder and ViewGroup.suppressLayout, so callers
 * need only a ViewGroup, not an instance here.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {
    public static int getChildDrawingOrder(ViewGroup viewGroup, int drawingPosition) {
        return viewGroup.getChildDrawingOrder(drawingPosition);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }
}
