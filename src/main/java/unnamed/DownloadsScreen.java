package unnamed;

import androidx.compose.runtime.Composer;

import com.zenveria.app.download.manager.DownloadsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The downloads activity's content (setContent through composableLambdaInstance): kind 0 is the
 * downloads page in the app's theme (DownloadsScreensKt.DownloadsContent).
 */
public final class DownloadsScreen implements Function2 {
    public final DownloadsActivity activity;
    public final byte kind;

    public DownloadsScreen(DownloadsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (this.kind != 0) {
            throw new IllegalArgumentException("No downloads screen of kind " + this.kind);
        }
        // Skipped when nothing it reads has changed; the earlier output stays on screen.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            DownloadsScreensKt.DownloadsContent(this.activity, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
