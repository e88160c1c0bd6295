/*
 * Composes the media hub's window content: each run collects the activity's historyState as
 * Compose state and hands its current list to hubScreen, so every new history value causes the hub
 * screen to recompose.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import com.zenveria.app.media.player.MediaHubActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The media hub's window content, set by MediaHubActivity: the hub screen over the history list
 * the activity's historyState holds.
 */
public final class HubContent implements Function2<Composer, Integer, Unit> {
    public final MediaHubActivity activity;
    public final byte kind;

    public HubContent(MediaHubActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of changed are 2 and the composer allows skipping, the earlier
        // output is kept by skipping to the group's end.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            State history = SnapshotStateKt.collectAsState(activity.historyState, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            activity.hubScreen((List) history.getValue(), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
