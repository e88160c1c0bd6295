package unnamed;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zenveria.app.update.UpdateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The update screen's content (UpdateActivity.setContent): kind 0 puts the app's theme around kind
 * 1, which draws the dialog card for the activity's current update state.
 */
public final class UpdateScreen implements Function2 {
    public final UpdateActivity activity;
    public final byte kind;

    public UpdateScreen(UpdateActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        UpdateActivity activity = this.activity;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (this.kind == 0) {
                // The theme setting is read as state, so a change of it recolours the screen.
                Object mode = SnapshotStateKt.collectAsState(activity.settings, null, composer, 0, 1).getValue();
                MaterialThemeKt.MaterialTheme(UpdateActivityComposables.colorScheme(mode, composer, 0), null, null,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(-1387232410, true,
                                new UpdateScreen(activity, (byte) 1), composer, 54),
                        composer, 3072, 6);
            } else {
                UpdateState state = (UpdateState) SnapshotStateKt.collectAsState(activity.updateState, null, composer, 0, 1).getValue();
                activity.showDialogCard(state, composer, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
