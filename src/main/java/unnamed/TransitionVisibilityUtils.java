/*
 * Passes a visibility value straight to View.setTransitionVisibility on the given view.
 */
package unnamed;

import android.view.View;

public abstract class TransitionVisibilityUtils {
    public static void applyTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }
}
