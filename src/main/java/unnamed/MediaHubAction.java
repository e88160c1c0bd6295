package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.media.player.MediaHubActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The media hub's card actions (ComposeSwitchLambda 9), by kind: 1 opens the system file picker for
 * a local video or audio file (the activity's OpenDocument launcher; MultiCallback 0 plays the pick),
 * 2 clears the play history (SuspendTaskLambda3 22).
 */
public final class MediaHubAction implements Function0 {
    public final MediaHubActivity activity;
    public final byte kind;

    public MediaHubAction(MediaHubActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 1) {
            this.activity.pickFileLauncher.launch(new String[]{"video/*", "audio/*"});
        } else {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (Function2) new SuspendTaskLambda3(this.activity, null, (byte) 22));
        }
        return Unit.INSTANCE;
    }
}
