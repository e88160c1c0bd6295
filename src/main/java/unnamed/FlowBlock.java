package unnamed;

import android.widget.FrameLayout;

import androidx.compose.runtime.Composer;

import com.zenveria.app.browser.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Window content blocks, by kind. Kind 9 is the browser window's content (BrowserActivity's
 * setContent, with the tab pager's container and the overlay container): its screen state,
 * remembered once and kept in BrowserActivity.windowState, then the window (ComposeSwitchLambda 1).
 */
public final class FlowBlock implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public FlowBlock(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Number) flagsArg).intValue();
        switch (this.kind) {
            case 9: {
                BrowserActivity activity = (BrowserActivity) this.first;
                FrameLayout tabsLayout = (FrameLayout) this.second;
                FrameLayout overlayLayout = (FrameLayout) this.third;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    Object state = composer.rememberedValue();
                    if (state == Composer.Companion.getEmpty()) {
                        state = new ChapterListState(activity);
                        composer.updateRememberedValue(state);
                    }
                    activity.windowState = (ChapterListState) state;
                    new ComposeSwitchLambda(activity, state, tabsLayout, overlayLayout, (byte) 1).invoke(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
