package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zenveria.app.media.player.MediaHubActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block of MediaHubActivity.hubScreen (kind 25): on recomposition the hub screen is composed
 * again over the same history list, with the flags it was first called with.
 */
public final class ItemsLambda implements Function2<Composer, Integer, Unit> {
    public final MediaHubActivity activity;
    public final List list;
    public final int flags;
    public final byte kind;

    public ItemsLambda(MediaHubActivity activity, List list, int flags, byte kind) {
        this.activity = activity;
        this.list = list;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        activity.hubScreen(list, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
