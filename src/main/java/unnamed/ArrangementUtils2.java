package unnamed;

import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zenveria.app.media.player.MediaHubActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * The media hub's history list (ComposeSwitchLambda 9's LazyColumn content, kind 23): one
 * MediaHubActivity.historyItem row per entry; a click plays the entry, a long click selects it
 * (selected), which opens the remove-from-history dialog.
 */
public final class ArrangementUtils2 implements Function1, Function4 {
    public final List media;
    public final MediaHubActivity activity;
    public final MutableState selected;
    public final byte kind;

    public ArrangementUtils2(List media, MediaHubActivity activity, MutableState selected, byte kind) {
        this.media = media;
        this.activity = activity;
        this.selected = selected;
        this.kind = kind;
    }

    /** The list content: the rows of the entries, in the history's order (newest first). */
    @Override
    public Object invoke(Object scopeArg) {
        LazyListScope scope = (LazyListScope) scopeArg;
        Function1 noContentType = index -> null;
        // The item content is handed on as a Function4 alone: Kotlin's cast to a function type checks
        // the arity, and this class, a Function1 too, counts as arity 1.
        Function4 item = this::invoke;
        scope.items(this.media.size(), null, noContentType, (Function4) ComposableLambdaKt.composableLambdaInstance(-1408321797, true, item));
        return Unit.INSTANCE;
    }

    /** One row: the entry at index, with its click actions remembered per entry. */
    @Override
    public Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        int index = (Integer) indexArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        int dirty = changed;
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        if (composer.shouldExecute((dirty & 145) != 144, dirty & 1)) {
            MediaEntry entry = (MediaEntry) this.media.get(index);
            MediaHubActivity activity = this.activity;
            MutableState selected = this.selected;
            boolean entryChanged = composer.changed(entry) | composer.changedInstance(activity);
            Object play = composer.rememberedValue();
            if (entryChanged || play == Composer.Companion.getEmpty()) {
                play = (Function0) () -> {
                    activity.openPlayer(Uri.parse(entry.url), entry.title, null, null);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(play);
            }
            boolean selectChanged = composer.changed(entry);
            Object select = composer.rememberedValue();
            if (selectChanged || select == Composer.Companion.getEmpty()) {
                select = (Function0) () -> {
                    selected.setValue(entry);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(select);
            }
            activity.historyItem(entry, (Function0) play, (Function0) select, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
