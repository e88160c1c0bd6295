package unnamed;

import com.zenveria.app.browser.BrowserActivity;

/**
 * Work posted to an activity's window, by kind. Kind 12 (BrowserActivity, after a multi-window
 * mode change has been laid out): the window's screen state takes the new mode, so the menu offers
 * the other window only where the two can stand side by side.
 */
public final class ActivityRunnable implements Runnable {
    public final Object activity;
    public final byte kind;

    public ActivityRunnable(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                BrowserActivity browserActivity = (BrowserActivity) this.activity;
                ChapterListState state = browserActivity.windowState;
                // Before the content is set there is no screen state: it starts from the mode.
                if (state != null) {
                    state.multiWindow.setValue(browserActivity.isInMultiWindowMode());
                }
                return;
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
