package unnamed;

import android.widget.FrameLayout;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.zenveria.app.browser.BrowserActivity;
import com.zenveria.app.media.player.MediaHubActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Window content blocks, by kind. Kind 9 is the browser window's content (BrowserActivity's
 * setContent, with the tab pager's container and the overlay container): its screen state,
 * remembered once and kept in BrowserActivity.windowState, then the window (ComposeSwitchLambda 1).
 * Kind 13 is the confirm button of the media hub's remove-from-history dialog.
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
            case 13: {
                // The remove-from-history dialog's confirm button: removes the entry (second) from
                // the hub's (first) history and closes the dialog by clearing the selection (third).
                MediaHubActivity activity = (MediaHubActivity) this.first;
                MediaEntry entry = (MediaEntry) this.second;
                MutableState selected = (MutableState) this.third;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    boolean changed = composer.changedInstance(activity) | composer.changed(entry);
                    Object confirm = composer.rememberedValue();
                    if (changed || confirm == Composer.Companion.getEmpty()) {
                        confirm = (Function0) () -> {
                            HubHistory.remove(activity, entry);
                            selected.setValue(null);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(confirm);
                    }
                    ButtonKt.TextButton((Function0) confirm, null, false, null, null, null, null, null, null, ValueLambda.REMOVE_LABEL,
                            composer, 805306368, 510);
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
