package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Contents of the window menu's entries that follow the window's state (BlockedPageContent 4): 6 and 7
 * are the labels of the second and fourth quick toggles (ad blocking on this site, ActionItemContent 18;
 * the AI assistant, 19); 5 the find entry's trailing key (Ctrl+F, the window's key for find). What 3 and 4
 * (downloads, reopen closed tab) showed stands nowhere in the first commit: they show nothing.
 */
public final class MenuBadge implements Function2 {
    private final ChapterListState state;
    private final byte kind;

    public MenuBadge(ChapterListState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if (kind == 6 || kind == 7) {
            return new ActionItemContent(kind == 6 ? (byte) 18 : (byte) 19).invoke(composer, changed);
        }
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (kind == 5 && state.hasPage()) {
                MenuLabels.menuItemText("Ctrl+F", composer, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
