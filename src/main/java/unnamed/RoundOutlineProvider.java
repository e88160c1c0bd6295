package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    // Mode 0 scales the corner radius by the shorter side; any other mode uses the button's fixed radius.
    public final byte mode;
    public final MotionButton button;

    public RoundOutlineProvider(MotionButton MotionButton, byte mode) {
        this.mode = mode;
        this.button = MotionButton;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0: {
                // Size comes from the button, not from the view passed in.
                int w = this.button.getWidth();
                int h = this.button.getHeight();
                // With width 200, height 100 and a round percent of 1, the radius is 100 * 1 / 2 = 50, so the
                // short ends are fully round.
                outline.setRoundRect(0, 0, w, h, (((float) Math.min(w, h)) * this.button.getRoundPercent()) / 2.0f);
                return;
            }
            default:
                outline.setRoundRect(0, 0, this.button.getWidth(), this.button.getHeight(), this.button.getRound());
                return;
        }
    }
}
